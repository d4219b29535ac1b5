package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import app.eventbus.ViewIds;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import com.iqiyi.flag.media.local.MediaStoreSeed;
import com.iqiyi.flag.media.local.SelectLocalMediaActivityTest;
import com.iqiyi.jvideoedit.data.VideoEditModel;
import localserver.oven.OvenServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * README's example on the start's device: a goal's cover crop page (from type 1, as the gallery's pick opens it), opened
 * as the start opens a page, takes a tap on confirm at once: the square box's crop is uploaded and the goal editor opens.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp-xxhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class CoverCropTest {
    private static OvenServer oven;

    @BeforeClass
    public static void startServers() throws Exception {
        AppSession.startServers();
        oven = OvenServer.start(0);
        AppSession.api.uploadTarget(1, oven.baseUrl());
        System.setProperty("flag.oven.url", oven.baseUrl());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("flag.oven.url");
        oven.stop();
        AppSession.stopServers();
    }

    @Test
    public void confirmRightAfterTheCropPageOpensUploadsTheBox() throws Exception {
        AppSession.signIn("13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreSeed.install();
        VideoEditModel model = new VideoEditModel();
        model.setPath(MediaStoreSeed.addImage(RuntimeEnvironment.getApplication().getCacheDir(), "blue.png", Color.BLUE, 640, 480, 1));
        SelectLocalMediaActivityTest.Host host = Robolectric.buildActivity(SelectLocalMediaActivityTest.Host.class).setup().get();

        ImageCutPreviewActivity.Access.startFromEdit(host, model);
        Intent open = shadowOf(host).getNextStartedActivity();
        ImageCutPreviewActivity cut = StartDriver.held(() -> Robolectric.buildActivity(ImageCutPreviewActivity.class, open).setup().get());
        cut.findViewById(ViewIds.iv_imagecut_confirm).performClick();
        AppSession.await(() -> shadowOf(cut).peekNextStartedActivity() != null);
        Intent next = shadowOf(cut).getNextStartedActivity();
        assertEquals(GoalCreateEditActivity.class.getName(), next.getComponent().getClassName());
        byte[] cover = oven.files.get(next.getStringExtra("extra_background_file_id"));
        Bitmap uploaded = BitmapFactory.decodeByteArray(cover, 0, cover.length);
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
    }
}
