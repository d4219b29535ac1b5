package com.iqiyi.flag.media.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.ui.base.BaseActivity;
import com.iqiyi.flag.data.model.PageStats;
import com.iqiyi.flag.publish.PublishActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The launcher opens the picker for N images; it lists MediaStore's pictures newest first, takes up to N and hands them on to publish. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelectLocalMediaActivityTest {
    /** A screen that opens the picker, as publish does. */
    public static class Host extends BaseActivity<SelectLocalMediaViewModel> {
        @Override public Class<SelectLocalMediaViewModel> getViewModelClass() { return SelectLocalMediaViewModel.class; }
        @Override public PageStats getPageStats() { return new PageStats("host", false); }
    }

    @Test
    public void picksUpToNImagesFromMediaStoreAndHandsThemToPublish() throws Exception {
        MediaStoreSeed.install();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        dir.mkdirs();
        String red = MediaStoreSeed.addImage(dir, "red.png", Color.RED, 40, 30, 100);
        String green = MediaStoreSeed.addImage(dir, "green.png", Color.GREEN, 40, 30, 300);
        MediaStoreSeed.addImage(dir, "blue.png", Color.BLUE, 40, 30, 200);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Host main = Robolectric.buildActivity(Host.class).setup().get();
        SelectLocalMediaActivity.MediaLauncher.launchForResult(main, 2);
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectLocalMediaActivity.class.getName(), picker.getComponent().getClassName());

        SelectLocalMediaActivity activity = Robolectric.buildActivity(SelectLocalMediaActivity.class, picker).setup().get();
        RecyclerView grid = activity.findViewById(ViewIds.rv_select_media);
        for (int i = 0; i < 50 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(3, grid.getAdapter().getItemCount());
        // the bar's back shows its picture
        assertTrue(activity.findViewById(ViewIds.iv_select_media_back).getWidth() > 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 900, 900);

        for (int i = 0; i < 3; i++) grid.getChildAt(i).findViewById(ViewIds.iv_selected).performClick();
        assertEquals(2, activity.getViewController().selectedItems.size());
        assertFalse(activity.getViewController().selectedPositions.contains(2));
        assertEquals("Next (2)", ((TextView) activity.findViewById(ViewIds.tv_select_next)).getText().toString());
        activity.findViewById(ViewIds.tv_select_next).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<VideoEditModel> images = next.getParcelableArrayListExtra("extra_image_list");
        assertEquals(green, images.get(0).getPath());
        assertEquals(dir + "/blue.png", images.get(1).getPath());
        assertEquals(2, images.size());
    }
}
