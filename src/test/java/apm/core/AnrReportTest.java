package apm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import crash.reporter.CrashReporter;
import java.io.File;
import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start's ANR monitor hears the system's ANR broadcast and saves a report with the main thread's stack; the
 * crash reporter's upload posts it to the collector (flag.qos.url) and deletes the saved file.
 */
@RunWith(RobolectricTestRunner.class)
public class AnrReportTest {
    static CollectorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CollectorServer.start(0);
        System.setProperty("flag.qos.url", server.baseUrl());
    }

    @Test
    public void anrIsSavedThenUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File crashDir = new File(app.getFilesDir(), "app/crash");
        // the monitor thread registers the ANR receiver
        for (long end = System.currentTimeMillis() + 10_000;
                shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == AnrHandler.instance); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("anr monitor not started");
        }
        app.sendBroadcast(new Intent("android.intent.action.ANR"));
        File[] saved = null;
        for (long end = System.currentTimeMillis() + 10_000; saved == null || saved.length == 0; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no anr saved");
            shadowOf(Looper.getMainLooper()).idle();
            saved = crashDir.listFiles((d, n) -> n.startsWith("anr_"));
        }

        CrashReporter.getInstance().sendCrashReport();
        List<CollectorServer.Received> got;
        for (long end = System.currentTimeMillis() + 10_000; (got = server.received("/qos")).isEmpty(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no anr upload");
        }
        CollectorServer.Received report = got.get(0);
        assertEquals("2", report.params.get("crashtp"));
        assertTrue(report.params.get("msg"), report.params.get("msg").contains("\"Pname\":\"com.iqiyi.flag\""));
        for (long end = System.currentTimeMillis() + 5_000; crashDir.listFiles((d, n) -> n.startsWith("anr_")).length > 0; Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("anr file kept");
        }
    }
}
