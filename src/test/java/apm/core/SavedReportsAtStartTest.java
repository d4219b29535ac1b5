package apm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * An ANR report and a log file that an earlier run left in the app's storage reach the collector (flag.qos.url) when
 * the app starts again on the phone's Wi-Fi: the start archives the logs of earlier runs and its crash reporter posts
 * the saved reports, and both files go once they are sent.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SavedReportsAtStartTest {
    static CollectorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CollectorServer.start(0);
        System.setProperty("flag.qos.url", server.baseUrl());
        start.Device.powerOn();
    }

    @Test
    public void earlierRunsReportAndLogAreSentAtStart() throws Exception {
        // what the earlier run left in the app's data dir and external storage, before the app is created
        Path crash = Files.createDirectories(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.iqiyi.flag-dataDir").resolve("files/app/crash"));
        Path anr = Files.writeString(crash.resolve("anr_1.json"), "{\"Url\":\"" + server.baseUrl() + "/qos?crashtp=2\",\"Pname\":\"com.iqiyi.flag\",\"traces\":\"at app.Main.run\"}");
        Path logs = Files.createDirectories(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-files").resolve("Android/data/com.iqiyi.flag/Log/Main"));
        Path log = Files.writeString(logs.resolve("flag_main_log_earlier.txt"), "INFO - goal list loaded\n");

        RuntimeEnvironment.getApplication();
        List<CollectorServer.Received> anrs = List.of(), uploads = List.of();
        for (long end = System.currentTimeMillis() + 40_000; anrs.isEmpty() || uploads.isEmpty(); Thread.sleep(100)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("sent: " + server.received().stream().map(r -> r.method + " " + r.path).toList());
            anrs = server.received("/qos").stream().filter(r -> "2".equals(r.params.get("crashtp"))).toList();
            uploads = server.received("/pizza/");
        }
        CollectorServer.Received report = anrs.get(0);
        assertTrue(report.params.get("msg"), report.params.get("msg").contains("at app.Main.run"));
        assertEquals("flag_main_log_earlier.txt.gz", uploads.get(0).headers.get("file-name"));
        assertTrue(uploads.get(0).text(), uploads.get(0).text().contains("goal list loaded"));
        for (long end = System.currentTimeMillis() + 5_000; Files.exists(anr) || Files.exists(log); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("sent files kept");
        }
    }
}
