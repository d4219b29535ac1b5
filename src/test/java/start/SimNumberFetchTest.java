package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.http.util.NetworkSwitcher;
import java.time.Duration;
import localserver.bsms.BsmsServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * A SIM put into the phone (`sim`) is a new subscriber id, so the connectivity change that its mobile data
 * brings reaches NetWorkStateReceiver (the manifest's), whose BSMS refresh fetches the number over the cellular
 * network while on Wi-Fi: NetworkSwitcher binds the process to the SIM's network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.PhoneNetwork.class)
public class SimNumberFetchTest {
    @BeforeClass
    public static void startBsms() throws Exception {
        Device.powerOn();
        BsmsServer bsms = BsmsServer.start();
        Servers.trustBsms(bsms);
        System.setProperty("flag.bsmslookup.host", bsms.hostPort());
        System.setProperty("flag.auth.url", localserver.collector.CollectorServer.start(0).baseUrl());
        System.setProperty("flag.bsms.url", System.getProperty("flag.auth.url"));
    }

    @Test
    public void newSimFetchesTheNumberOverCellular() throws Exception {
        Device phone = new Device(RuntimeEnvironment.getApplication());
        phone.setUp();
        phone.sim("46000", "13800138000");
        AppSession.await(() -> {
            phone.tick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return NetworkSwitcher.network != null;
        });
        assertEquals(2, shadowOf(NetworkSwitcher.network).getNetId());
        // the number goes on to the signed requests, whose payload holds the SIM's subscriber id: the system log gets none of it
        AppSession.await(() -> {
            phone.tick();
            return ShadowLog.getLogsForTag("a").stream().anyMatch(l -> l.msg.startsWith("encode result length"));
        });
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> String.valueOf(l.msg).contains("460003800138000")));
        // the fetch's thread ends once the result is handled
        AppSession.await(() -> Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
                .noneMatch(f -> f.getMethodName().equals("getMobileNumber")));
    }
}
