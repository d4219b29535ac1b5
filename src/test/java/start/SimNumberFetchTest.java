package start;

import static org.junit.Assert.assertEquals;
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
    }
}
