package com.iqiyi.flag.media.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.editor.PlayerControl;
import app.eventbus.ViewIds;
import app.preview.edit.CutProgressListener;
import app.preview.edit.VideoCutDialog;
import com.iqiyi.flag.data.model.Music;
import com.iqiyi.flag.media.local.MediaStoreSeed;
import com.iqiyi.flag.media.local.SelectLocalMediaActivityTest;
import com.iqiyi.flag.media.music.MusicCategoryActivity;
import com.iqiyi.flag.media.preview.view.VideoCutLayout;
import com.iqiyi.flag.publish.PublishActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** A local video's preview reads its length from the file, the cut sheet shows a thumbnail per cell of its strip, the cut bar narrows it and the preview plays again after the drag, music is picked, and finish hands clip and music on to publish. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoPreviewActivityTest {
    @Test
    public void cutAndMusicGoOnToPublish() throws Exception {
        MediaStoreSeed.install();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        dir.mkdirs();
        String clip = MediaStoreSeed.addVideo(dir, "clip.mp4", 10000, 640, 360, 100);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        SelectLocalMediaActivityTest.Host main = Robolectric.buildActivity(SelectLocalMediaActivityTest.Host.class).setup().get();
        VideoPreviewActivity.Companion.startFromLocalMediaPreview(main, clip);
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(10000, VideoPreviewActivity.getEditModel(activity).getDuration());

        // the cut sheet asks the editor engine for a frame per thumbnail and shows each as a cell of its strip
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

        ((CutProgressListener) ((VideoCutLayout) cut.getView().findViewById(ViewIds.vcl_cut_timeline)).getControlListener()).onCutBarChanged(25f, 75f);
        cut.getTimelineController().onCutBarConfirmed(25f, 75f);
        // the drag's end plays the preview again: the player is stopped, then started
        List<String> calls = new ArrayList<>();
        PlayerControl player = cut.getEditorPlayer();
        cut.setEditorPlayer((PlayerControl) Proxy.newProxyInstance(PlayerControl.class.getClassLoader(), new Class<?>[]{PlayerControl.class}, (p, m, a) -> { calls.add(m.getName()); return null; }));
        cut.getTimelineController().onPostControl();
        assertEquals(Arrays.asList("stop", "start"), calls);
        cut.setEditorPlayer(player);
        cut.getView().findViewById(ViewIds.iv_video_cut_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(ViewIds.tv_video_preview_music).performClick();
        Intent music = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MusicCategoryActivity.class.getName(), music.getComponent().getClassName());
        shadowOf(activity).receiveResult(music, Activity.RESULT_OK, new Intent().putExtra("extra_music", new Music("Rain", "Band", 30000, 7, "http://localhost/rain.mp3", null)));
        assertEquals("Rain", ((TextView) activity.findViewById(ViewIds.tv_video_preview_music)).getText().toString());

        activity.findViewById(ViewIds.tv_video_preview_finish).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        VideoEditModel video = publish.getParcelableExtra("extra_video_info");
        assertEquals(clip, video.getPath());
        assertEquals(2500, video.getStartTime());
        assertEquals(7500, video.getStopTime());
        assertEquals("Rain", ((Music) publish.getParcelableExtra("extra_music_info")).getName());
    }
}
