package com.iqiyi.flag.media.capture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;

import app.eventbus.ViewIds;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

/** Job 3, video: in video mode the record shutter plays its animation, and at its end the stop button shows (RecordToggleListener). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraRecordToggleTest {

    @Test
    public void recordingShowsTheStopButton() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
