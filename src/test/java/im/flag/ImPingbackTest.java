package im.flag;

import static org.junit.Assert.assertTrue;

import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An IM login sends its login pingback through the IM SDK's HTTP client to the pingback collector at flag.bi.url. */
@RunWith(RobolectricTestRunner.class)
public class ImPingbackTest {
    static CollectorServer collector;

    @BeforeClass
    public static void startServers() throws Exception {
        ImLoginTest.startServer();
        collector = CollectorServer.start(0);
        System.setProperty("flag.bi.url", collector.baseUrl());
    }

    @Test
    public void loginPingbackReachesCollector() throws Exception {
        ImLoginTest.startImAndLogIn("10086");
        ImLoginTest.waitFor(() -> !collector.received("/v5/ypt/im").isEmpty());
        String msg = collector.received("/v5/ypt/im").get(0).params.get("msg");
        // the login-success pingback (107) of user 10086
        assertTrue(msg, msg.contains("\"a\":\"107\"") && msg.contains("\"pu\":\"10086\""));
    }
}
