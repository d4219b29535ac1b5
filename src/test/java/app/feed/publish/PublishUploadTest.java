package app.feed.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.flag.feed.publish.PublishManager;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.remote.JRequester;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import com.iqiyi.jvideoedit.data.VideoEditModel;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Random;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.ApiServer;
import localserver.bos.BosServer;
import localserver.oven.OvenServer;
import localserver.s3.S3Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Publishing a video after the app's start, as the main screen hands a post to PublishManager: the publish
 * editor exports the picked clip (EditorPlayerWrapper, the editor engine's stand-in copies it to transform.mp4), then
 * PublishUploadCoroutine runs; upload parameters from the API server name BOS, and the video goes up in 1 MiB parts
 * that the store joins back.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishUploadTest {
    /** The store the upload parameters name: 0 BOS, 1 oven (PublishOvenUploadTest), 2 S3 (PublishS3UploadTest). */
    static int ossType = 0;
    private static ApiServer api;
    static BosServer bos;
    private static OvenServer oven;
    private static S3Server s3;

    @BeforeClass
    public static void start() throws Exception {
        api = ApiServer.start(0, null);
        bos = BosServer.start(0);
        oven = OvenServer.start(0);
        s3 = S3Server.start(0);
        api.uploadTarget(ossType, ossType == 0 ? bos.baseUrl() : ossType == 1 ? oven.baseUrl() : "s3.example");
        s3.secretKeys = api.issuedS3Keys();
        System.setProperty("flag.s3.url", s3.baseUrl());
        System.setProperty("flag.api.url", api.baseUrl());
        System.setProperty("flag.oven.url", oven.baseUrl());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.api.url");
        System.clearProperty("flag.oven.url");
        System.clearProperty("flag.s3.url");
        api.stop();
        bos.stop();
        oven.stop();
        s3.stop();
    }

    @Test
    public void videoGoesUpToTheStore() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        JResponse<?> login = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> JCorotineExtensionsKt.awaitOrError(JRequester.Companion.create().loginAsync("runner"), cont));
        assertTrue(String.valueOf(login), login.isSuccessful());

        byte[] video = new byte[(5 << 20) / 2];
        new Random(1).nextBytes(video);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        Files.write(file.toPath(), video);
        VideoEditModel clip = new VideoEditModel();
        clip.setPath(file.getPath());
        clip.setStopTime(10000);
        PublishEntity entity = new PublishEntity();
        entity.setMediaType(PublishEntity.MEDIA_TYPE_VIDEO);
        entity.setVideoEditModel(clip);
        entity.setDescription("morning run");
        entity.setState(2);

        // the clock runs while the upload does (speeds are bytes per elapsed millisecond)
        Thread clock = new Thread(() -> {
            while (!Thread.interrupted()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
                try { Thread.sleep(10); } catch (InterruptedException e) { return; }
            }
        });
        clock.start();
        PublishManager.INSTANCE.addEntity(RuntimeEnvironment.getApplication(), entity, true);
        for (int i = 0; i < 2400 && entity.getState() != 5 && entity.getState() != 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        clock.interrupt();
        Map<String, byte[]> stored = ossType == 0 ? bos.objects : ossType == 1 ? oven.files : s3.objects;
        assertEquals(5, entity.getState());
        assertTrue(stored.keySet().toString(), stored.size() == 1);
        assertArrayEquals(video, stored.values().iterator().next());
    }
}
