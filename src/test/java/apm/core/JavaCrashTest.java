package apm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An uncaught exception on an app thread is caught by the start's Java crash handler, and on the start's phone (start.Device, on Wi-Fi) its report reaches the collector at flag.qos.url at once. */
@RunWith(RobolectricTestRunner.class)
public class JavaCrashTest {
    static CollectorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CollectorServer.start(0);
        System.setProperty("flag.qos.url", server.baseUrl());
        // the start's phone, on Wi-Fi from before the app starts, where the report goes out at once
        start.Device.powerOn();
    }

    @Test
    public void uncaughtExceptionIsReported() throws Exception {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("goal list broke");
        }, "worker");
        worker.start();
        worker.join();
        List<CollectorServer.Received> got;
        for (long end = System.currentTimeMillis() + 15_000; (got = server.received("/qos")).isEmpty(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no crash report");
        }
        CollectorServer.Received report = got.get(0);
        assertEquals("POST", report.method);
        assertEquals("0", report.params.get("crashtp"));
        String msg = report.params.get("msg");
        assertTrue(msg, msg.startsWith("----------XCRASH_BEGIN----------") && msg.contains("\"Tname\":\"worker\"")
                && msg.contains("\"CrashMsg\":\"java.lang.IllegalStateException: goal list broke"));
        // the sent report is counted, and the day's counts read back from the counter file
        for (long end = System.currentTimeMillis() + 5_000; CrashSender.instance.readState().javaCrashes != 1; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("report not counted");
        }
    }
}
