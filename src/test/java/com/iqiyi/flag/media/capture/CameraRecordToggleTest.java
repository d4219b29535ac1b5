package com.iqiyi.flag.media.capture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.eventbus.ViewIds;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Job 3, video: in video mode the record shutter plays its animation, and at its end the stop button shows (RecordToggleListener). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraRecordToggleTest {

    @Test
    public void recordingShowsTheStopButton() {
        CameraActivityTest.cameraAndRoom();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // the shutter's animation loads from the app's assets on a worker thread
        for (int i = 0; i < 100 && ((com.airbnb.lottie.LottieAnimationView) camera.findViewById(ViewIds.ib_record_toggle)).getComposition() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        assertFalse(camera.findViewById(ViewIds.ib_record_toggle2).isShown());

        camera.findViewById(ViewIds.ib_record_toggle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertTrue(camera.findViewById(ViewIds.ib_record_toggle2).isShown());
        assertFalse(camera.findViewById(ViewIds.ib_record_toggle).isShown());
    }
}
