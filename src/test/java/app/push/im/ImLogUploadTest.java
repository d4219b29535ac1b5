package app.push.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import app.upload.LoginCoroutine;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.IMService;
import java.time.Duration;
import localserver.collector.CollectorServer;
import localserver.im.ImServer;
import norlevex.NorleVexManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A log-upload signal (AresDevLogUpload) for this device on the own push channel uploads the IM SDK's log files to flag.qos.url. */
@RunWith(RobolectricTestRunner.class)
public class ImLogUploadTest {
    static CollectorServer collector;

    @BeforeClass
    public static void startServers() throws Exception {
        ImPushChannelTest.startServers();
        collector = CollectorServer.start(0);
        System.setProperty("flag.qos.url", collector.baseUrl());
    }

    @Test
    public void logUploadSignalUploadsLogs() throws Exception {
        ImServer im = ImPushChannelTest.im;
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (long end = System.currentTimeMillis() + 10_000; started == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            started = shadowOf(app).getNextStartedService();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Robolectric.buildService(IMService.class, started).create().startCommand(0, 1);
        ImPushChannelTest.waitFor(() -> im.pushReceived().stream().anyMatch(p -> p.kind == 2) && ImPushServiceManager.mStart);
        String device = im.pushReceived().stream().filter(p -> p.kind == 2).findFirst().get().body.string(1);

        // the SDK's log has its file (a line written through it may wait in its queue for the next one)
        ImPushChannelTest.waitFor(() -> {
            QuillHelper.writeLog("waiting for the log file");
            return !LoginCoroutine.INSTANCE.fileList().isEmpty();
        });
        assertTrue(im.pushSignal(device, NorleVexManager.INSTANCE.getUniqueId2(), "AresDevLogUpload", "{}"));
        ImPushChannelTest.waitFor(() -> !collector.received("/apis/upload").isEmpty());
        // a log file of the SDK, which opens with its Quill header
        assertTrue(new String(collector.received("/apis/upload").get(0).body, "UTF-8").contains("---- Quill ----"));
    }
}
