package app.net.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import localserver.collector.CollectorServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tinker patch reporting: with Tinker installed at the app's start (TinkerManager), a received patch is
 * merged and TinkerPatchReporter reports the result, its patch version and time, to the hot-fix QoS collector.
 */
@RunWith(RobolectricTestRunner.class)
public class TinkerPatchReporterTest {
    private static CollectorServer qos;

    @BeforeClass
    public static void start() throws Exception {
        qos = CollectorServer.start(0);
        System.setProperty("flag.qos.url", qos.baseUrl());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.qos.url");
        qos.stop();
    }

    @Test
    public void mergedPatchIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        File patch = new File(app.getFilesDir(), "patch3.zip");
        Files.write(patch.toPath(), new byte[] {'P', 'K', 3, 4, 1, 2});
        qos.clear();

        TinkerInstaller.onReceiveUpgradePatch(app, patch.getPath());

        List<CollectorServer.Received> sent = qos.received("/v5/mbd/qos_hotfix");
        assertEquals(1, sent.size());
        assertEquals("2_22_661", sent.get(0).params.get("p1"));
        JSONObject result = new JSONArray(sent.get(0).params.get("msg")).getJSONObject(0);
        assertEquals(0, result.getInt("processre"));
        assertTrue(result.has("processtm"));
    }
}
