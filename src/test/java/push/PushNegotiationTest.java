package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.iqiyi.pushservice.PushType;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start's PushBridge.initPush negotiates the push channel with the push service; no vendor SDK stand-in
 * supports this device, so the app's own channel (push app 1) is chosen and its device token is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNegotiationTest {
    static CollectorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CollectorServer.start(0);
        System.setProperty("flag.push.url", server.baseUrl());
    }

    @Test
    public void startNegotiatesOwnChannelAndUploadsToken() throws Exception {
        for (long end = System.currentTimeMillis() + 15_000; server.received("/mbdpushservice").isEmpty(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no token upload");
        }
        List<CollectorServer.Received> negotiation = server.received("/channel-neg-mobile/api/v1/channel/pushApp");
        assertEquals(1, negotiation.size());
        assertEquals("2", negotiation.get(0).params.get("pushType"));
        CollectorServer.Received upload = server.received("/mbdpushservice").get(0);
        assertEquals("1", upload.params.get("push_app"));
        assertEquals("29", upload.params.get("app_id"));
        assertTrue(PushSdkConfig.pushTypes.contains(PushType.TIGASE_PUSH));
    }

    /** With no answer from the push service (offline), the locally chosen channel is still started. */
    @Test
    @Config(application = Application.class)
    public void failedNegotiationFallsBackToLocalChannel() {
        List<String> chosen = new ArrayList<>();
        PushNegotiationTask task = new PushNegotiationTask(null, "29", "d", "1", "k", "5", (context, pushApp, dual) -> chosen.add(pushApp));
        new NegotiationResponseCallback(task).onFailure(null, new IOException("offline"));
        assertEquals(List.of("5"), chosen);
    }
}
