package app.log.debug;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Debug logging: once the log cache is on, DebugLog.error lands in the cache file as well as the ring buffer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugLogCacheTest {
    @Test
    public void errorIsWrittenToTheCacheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LogManager.getInstance().init(context);
        DebugLog.error("PublishUpload", "part 3 failed: 503");

        File cache = new File(LogManager.getCachePath(LogManager.getInstance()));
        String text = "";
        for (int i = 0; i < 50 && !text.contains("part 3 failed"); i++) {
            Thread.sleep(50);
            if (cache.exists()) text = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(text, text.contains("E/PublishUpload: part 3 failed: 503"));
    }
}
