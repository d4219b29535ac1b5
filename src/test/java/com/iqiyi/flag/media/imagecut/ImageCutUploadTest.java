package com.iqiyi.flag.media.imagecut;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.eventbus.ViewIds;
import com.iqiyi.flag.data.remote.JRequester;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.utils.JCorotineExtensionsKt;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;
import com.iqiyi.flag.media.local.SelectLocalMediaActivityTest;
import com.iqiyi.jvideoedit.data.VideoEditModel;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.api.ApiServer;
import localserver.oven.OvenServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.AppSession;

/** The upload branch, on a screen under 346dp wide (where the crop box is wider than the clip): a cover turned a quarter turn and cropped (from type 2) is saved, sent to the upload store, and goal creation opens with its url and file. */
@RunWith(RobolectricTestRunner.class)
public class ImageCutUploadTest {
    private static ApiServer api;
    private static OvenServer oven;

    @BeforeClass
    public static void start() throws Exception {
        api = ApiServer.start(0, null);
        oven = OvenServer.start(0);
        api.uploadTarget(1, oven.baseUrl());
        System.setProperty("flag.api.url", api.baseUrl());
        System.setProperty("flag.oven.url", oven.baseUrl());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.api.url");
        System.clearProperty("flag.oven.url");
        api.stop();
        oven.stop();
    }

    @Test
    public void coverCropIsUploadedAndOpensGoalCreation() throws Exception {
        AppSession.idle();
        JResponse<?> login = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> JCorotineExtensionsKt.awaitOrError(JRequester.Companion.create().loginAsync("runner"), cont));
        assertTrue(String.valueOf(login), login.isSuccessful());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        SelectLocalMediaActivityTest.Host host = Robolectric.buildActivity(SelectLocalMediaActivityTest.Host.class).setup().get();
        VideoEditModel model = new VideoEditModel();
        model.setPath(picture.getPath());

        ImageCutPreviewActivity.Access.start(host, model);
        ImageCutPreviewActivity cut = Robolectric.buildActivity(ImageCutPreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        AppSession.idle();
        cut.findViewById(ViewIds.iv_imagecut_rotate).performClick();
        AppSession.idle();
        cut.findViewById(ViewIds.iv_imagecut_confirm).performClick();
        AppSession.await(() -> shadowOf(cut).peekNextStartedActivity() != null);
        Intent next = shadowOf(cut).getNextStartedActivity();
        assertEquals(GoalCreateEditActivity.class.getName(), next.getComponent().getClassName());
        String fileId = next.getStringExtra("extra_background_file_id");
        assertArrayEquals(Files.readAllBytes(new File(next.getStringExtra("extra_background_path")).toPath()), oven.files.get(fileId));
        assertTrue(next.getStringExtra("extra_background_url").contains(fileId));
    }
}
