package app.preview.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.eventbus.ViewIds;
import com.iqiyi.flag.media.local.MediaStoreSeed;
import com.iqiyi.flag.media.local.SelectLocalMediaActivityTest;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Job 8: the cut sheet asks the editor engine for a frame per thumbnail and shows each as a cell of its strip. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoCutThumbnailTest {
    @Test
    public void cutSheetStripShowsAThumbnailPerCell() throws Exception {
        MediaStoreSeed.install();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        dir.mkdirs();
        String clip = MediaStoreSeed.addVideo(dir, "clip.mp4", 10000, 640, 360, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SelectLocalMediaActivityTest.Host main = Robolectric.buildActivity(SelectLocalMediaActivityTest.Host.class).setup().get();
        VideoPreviewActivity.Companion.startFromLocalMediaPreview(main, clip);
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        activity.findViewById(ViewIds.tv_video_preview_clip).performClick();
        VideoCutDialog cut = null;
        for (int i = 0; i < 50 && (cut == null || cut.getThumbnails().get(10).getThumb() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            cut = (VideoCutDialog) activity.getSupportFragmentManager().findFragmentByTag("video_cut");
        }
        assertNotNull(cut.getThumbnails().get(0).getThumb());
        assertNotNull(cut.getThumbnails().get(10).getThumb());

        RecyclerView strip = cut.getView().findViewById(ViewIds.rv_thumbnails);
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(192, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1080, 192);
        assertEquals(11, strip.getChildCount());
        assertEquals(cut.getThumbnailWidth(), strip.getChildAt(0).getWidth());
    }
}
