package app.bizexception;

import static org.junit.Assert.assertTrue;

import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        List<CollectorServer.Received> got;
        for (long end = System.currentTimeMillis() + 15_000; (got = server.received("/qos")).isEmpty(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no report");
        }
        CollectorServer.Received report = got.get(0);
        assertTrue(report.params.toString(), "3".equals(report.params.get("crashtp")));
        String msg = report.params.get("msg");
        assertTrue(msg, msg.contains("\"BizMsg\":\"feed page 3\"") && msg.contains("BizRuntimeException: goal card without id"));
    }
}
