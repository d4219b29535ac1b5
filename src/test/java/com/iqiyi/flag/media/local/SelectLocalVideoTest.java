package com.iqiyi.flag.media.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.eventbus.ViewIds;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Videos tab: MediaStore's videos are listed with their size and support read from the file by the editor engine; a pick goes on to video preview. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelectLocalVideoTest {
    @Test
    public void listsMediaStoreVideosAndHandsAPickToVideoPreview() throws Exception {
        MediaStoreSeed.install();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        dir.mkdirs();
        String clip = MediaStoreSeed.addVideo(dir, "clip.mp4", 5000, 320, 240, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        SelectLocalMediaActivity activity = Robolectric.buildActivity(SelectLocalMediaActivity.class).setup().get();
        ViewPager pager = activity.findViewById(ViewIds.vp_media_tabs);
        RecyclerView grid = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(ViewIds.rv_select_media);
        VideoEditModel video = null;
        for (int i = 0; i < 50 && (video == null || video.getSupported() == null || video.getSupported() != 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (!activity.getViewController().displayMedia.isEmpty()) video = activity.getViewController().displayMedia.get(0);
        }
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(clip, video.getPath());
        assertEquals(320, video.getWidth());
        assertEquals(240, video.getHeight());

        grid.getAdapter().notifyDataSetChanged();
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);
        grid.getChildAt(0).findViewById(ViewIds.iv_selected).performClick();
        activity.findViewById(ViewIds.tv_select_next).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clip, next.getStringExtra("intent_file_path"));
        assertEquals(2, next.getIntExtra("intent_from", 0));
    }
}
