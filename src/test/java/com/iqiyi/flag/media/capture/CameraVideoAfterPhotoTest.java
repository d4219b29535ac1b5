package com.iqiyi.flag.media.capture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.eventbus.ViewIds;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Job 3, video after a photo: the video label brings the record shutter back at the end of the photo shutter's animation (ShowRecordToggleAction). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraVideoAfterPhotoTest {

    @Test
    public void videoIsRecordedAfterAPhoto() {
        CameraActivity camera = CameraRecordToggleTest.camera();
        camera.findViewById(ViewIds.tv_capture_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        camera.findViewById(ViewIds.tv_capture_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertTrue(camera.findViewById(ViewIds.ib_record_toggle).isShown());
    }
}
