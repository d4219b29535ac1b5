package com.iqiyi.flag.media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.eventbus.ViewIds;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Video after a photo: the photo label grows to 18 dp (applyTransition's 18 times dimen(1), px1 being half a dp), and
 * the video label brings the record shutter back at the end of the photo shutter's animation (ShowRecordToggleAction).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class CameraVideoAfterPhotoTest {

    @Test
    public void videoIsRecordedAfterAPhoto() {
        CameraActivity camera = CameraRecordToggleTest.camera();
        camera.findViewById(ViewIds.tv_capture_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(18 * camera.getResources().getDisplayMetrics().density, ((TextView) camera.findViewById(ViewIds.tv_capture_image)).getTextSize(), 1);
        camera.findViewById(ViewIds.tv_capture_video).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertTrue(camera.findViewById(ViewIds.ib_record_toggle).isShown());
    }
}
