package oven.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.upload3.UploadCallback;
import app.upload3.UploadResult;
import com.iqiyi.flag.data.remote.JRequester;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import feed.prefs.UploadPrefs;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.ApiServer;
import localserver.collector.CollectorServer;
import localserver.oven.OvenServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An image sent to oven as the avatar and flag uploads send it (OvenUploader.uploadVideo, appKey "flag")
 * fetches the oven access token from the API server once and keeps it; a token within five minutes of expiry is
 * fetched again; each upload ends in a statistics report of the file's kind, status and size. A token that oven
 * refuses (JSON status 404) fails that upload and is replaced at once (ResponseHandler's RepoRetryTask).
 */
@RunWith(RobolectricTestRunner.class)
public class OvenTokenCacheTest {
    private static ApiServer api;
    private static OvenServer oven;
    private static CollectorServer stats;

    @BeforeClass
    public static void start() throws Exception {
        api = ApiServer.start(0, null);
        oven = OvenServer.start(0);
        stats = CollectorServer.start(0);
        System.setProperty("flag.api.url", api.baseUrl());
        System.setProperty("flag.oven.url", oven.baseUrl());
        System.setProperty("flag.stats.url", stats.baseUrl());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.api.url");
        System.clearProperty("flag.oven.url");
        System.clearProperty("flag.stats.url");
        api.stop();
        oven.stop();
        stats.stop();
    }

    private static String upload(File image) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] outcome = new String[1];
        new Thread(() -> OvenUploader.INSTANCE.uploadVideo("flag", image.getPath(), new UploadCallback<UploadResult>() {
            @Override public void onError(String message) { outcome[0] = "error " + message; done.countDown(); }
            @Override public void onProgress(long total, long written) { }
            @Override public void onResult(UploadResult result) { outcome[0] = result.fileId; done.countDown(); }
        })).start();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return outcome[0];
    }

    @Test
    public void tokenIsKeptUntilNearExpiryAndEachUploadIsReported() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        JResponse<?> login = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> JCorotineExtensionsKt.awaitOrError(JRequester.Companion.create().loginAsync("runner"), cont));
        assertTrue(String.valueOf(login), login.isSuccessful());
        byte[] jpeg = new byte[40_000];
        new Random(2).nextBytes(jpeg);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        Files.write(image.toPath(), jpeg);
        assertEquals("", UploadPrefs.instance.getAccessToken());

        String id = upload(image);
        assertArrayEquals(id, jpeg, oven.files.get(id));
        String token = UploadPrefs.instance.getAccessToken();
        assertFalse(token.isEmpty());

        upload(image);
        assertEquals(token, UploadPrefs.instance.getAccessToken());

        UploadPrefs.instance.setExpireAt(System.currentTimeMillis() + 200_000);
        upload(image);
        assertNotEquals(token, UploadPrefs.instance.getAccessToken());

        List<CollectorServer.Received> reports = new ArrayList<>();
        for (int i = 0; i < 100 && reports.size() < 3; i++) {
            Thread.sleep(20);
            reports.clear();
            for (CollectorServer.Received r : stats.received("/pizza/")) if (r.path.endsWith("/stat")) reports.add(r);
        }
        assertEquals(3, reports.size());
        for (CollectorServer.Received r : reports) {
            assertEquals("3", r.params.get("fileType"));
            assertEquals("1", r.params.get("status"));
            assertEquals(String.valueOf(jpeg.length), r.params.get("fileSize"));
            assertEquals("flag", r.params.get("appKey"));
        }

        token = UploadPrefs.instance.getAccessToken();
        oven.revoked.add(token);
        assertEquals("error 404", upload(image));
        for (int i = 0; i < 100 && token.equals(UploadPrefs.instance.getAccessToken()); i++) Thread.sleep(20);
        assertArrayEquals(jpeg, oven.files.get(upload(image)));
    }
}
