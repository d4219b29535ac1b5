package app.log3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.List;
import localserver.collector.CollectorServer;
import org.apache.log4j.Logger;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start's log writer keeps one log4j file per type; once a newer file takes over, archiving on Wi-Fi gzips the
 * older one and posts it to the QoS collector (flag.qos.url).
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    static CollectorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CollectorServer.start(0);
        System.setProperty("flag.qos.url", server.baseUrl());
    }

    @Test
    public void rolledLogFileIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Logger.getLogger("Publish").info("publish queue drained");
        Thread.sleep(1100);
        LogWriter.log("Publish");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        LogWriter.archiveLogs(app);
        List<CollectorServer.Received> got;
        for (long end = System.currentTimeMillis() + 15_000; (got = server.received("/pizza/")).isEmpty(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no upload");
        }
        CollectorServer.Received upload = got.get(0);
        assertTrue(upload.headers.get("file-name"), upload.headers.get("file-name").matches("flag_publish_log_.*\\.txt\\.gz"));
        assertEquals("application/zip", upload.headers.get("content-type"));
        assertTrue(upload.text(), upload.text().contains("INFO - publish queue drained"));
    }
}
