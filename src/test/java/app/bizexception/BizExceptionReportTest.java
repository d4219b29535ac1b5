package app.bizexception;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velreren.video.module.v2.ModuleManager;

/** A business exception's report() reaches the crash collector at flag.qos.url through the reporter that the start hands in, as a report of its own type. */
@RunWith(RobolectricTestRunner.class)
public class BizExceptionReportTest {
    static CollectorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CollectorServer.start(0);
        System.setProperty("flag.qos.url", server.baseUrl());
    }

    @Test
    public void reportReachesCollector() throws Exception {
        BizRuntimeException e = new BizRuntimeException("goal card without id");
        e.setBizMessage("feed page 3");
        e.report();
        String msg = awaitReport("\"BizMsg\":\"feed page 3\"");
        assertTrue(msg, msg.contains("BizRuntimeException: goal card without id"));
        // the module bus's own faults go through APMUtils to the same reporter, with the place as message
        assertThrows(IllegalArgumentException.class, () -> ModuleManager.getModule("passport", Object.class));
        msg = awaitReport("\"BizMsg\":\"getModule failed\"");
        assertTrue(msg, msg.contains("Invalid module interface class"));
    }

    private static String awaitReport(String part) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (CollectorServer.Received r : server.received("/qos")) {
                String msg = r.params.get("msg");
                if (msg != null && msg.contains(part)) {
                    assertTrue(r.params.toString(), "3".equals(r.params.get("crashtp")));
                    return msg;
                }
            }
        }
        throw new AssertionError("no report with " + part);
    }
}
