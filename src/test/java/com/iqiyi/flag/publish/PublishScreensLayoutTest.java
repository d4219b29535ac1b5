package com.iqiyi.flag.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.iqiyi.flag.R;
import com.iqiyi.jvideoedit.data.VideoEditModel;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import start.AppSession;

/**
 * The publish flow's screens whose layouts held none of the views they look up: the picture preview inflates its
 * stub and binds each picture, and the related-goal page binds its goal list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PublishScreensLayoutTest {
    @Test
    public void previewAndRelatedGoalScreensBind() {
        ArrayList<VideoEditModel> pictures = new ArrayList<>();
        for (String path : new String[] {"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            VideoEditModel picture = new VideoEditModel();
            picture.setPath(path);
            pictures.add(picture);
        }
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), MediaPreviewActivity.class).putParcelableArrayListExtra("extra_picture_list", pictures);
        MediaPreviewActivity previewPage = Robolectric.buildActivity(MediaPreviewActivity.class, preview).setup().get();
        AppSession.idle();
        assertEquals(2, ((RecyclerView) previewPage.findViewById(R.id.rv_preview_pictures)).getAdapter().getItemCount());
        AppSession.await(() -> previewPage.findViewById(R.id.tiv_pic) != null);

        RelatedGoalActivity related = Robolectric.buildActivity(RelatedGoalActivity.class).setup().get();
        assertEquals(RelatedGoalActivity.getGoalAdapter(related), ((RecyclerView) related.findViewById(R.id.cv_goals)).getAdapter());
    }
}
