package com.iqiyi.flag.media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.eventbus.ViewIds;
import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.flag.R;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;
import start.Device;
import start.StartDriver;

/**
 * Video, on the start's phone (start.Device: its cameras and recorder): in video mode the record shutter plays its animation, and at its end the stop button shows (RecordToggleListener);
 * the engine's start report starts the timer, a stop under 3 s is refused with a toast, and the recording then stops by itself at 3 s.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Device.PhoneCamera.class, Device.PhoneRecorder.class})
public class CameraRecordToggleTest {
    @BeforeClass
    public static void powerOn() {
        Device.powerOn();
    }

    @Test
    public void recordingShowsTheStopButton() throws Exception {
        new Device(RuntimeEnvironment.getApplication()).setUp();
        CameraActivity camera = camera();
        assertFalse(camera.findViewById(ViewIds.ib_record_toggle2).isShown());

        camera.findViewById(ViewIds.ib_record_toggle).performClick();
        // time passes as the start lets it, in pace with the real clock that the timer and the shutter's animation (Lottie) go by
        StartDriver.pace(1500, () -> null);

        assertTrue(camera.findViewById(ViewIds.ib_record_toggle2).isShown());
        assertFalse(camera.findViewById(ViewIds.ib_record_toggle).isShown());
        TextView time = camera.findViewById(ViewIds.tv_camera_time);
        assertTrue(time.isShown());

        camera.findViewById(ViewIds.ib_record_toggle2).performClick();
        StartDriver.pace(100, () -> null);
        assertEquals(camera.getString(R.string.camera_min_length), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(camera).getNextStartedActivity());
        // the refused stop leaves the recording to stop by itself at 3 s (hideHintTask), and its preview opens
        StartDriver.pace(2000, () -> null);
        assertFalse(camera.isRecording());
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    /** The camera page in video mode, its shutters' animations loaded (from the app's assets on a worker thread). */
    static CameraActivity camera() {
        CameraActivityTest.cameraAndRoom();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        for (int i = 0; i < 100 && (((LottieAnimationView) camera.findViewById(ViewIds.ib_record_toggle)).getComposition() == null
                || ((LottieAnimationView) camera.findViewById(ViewIds.ib_record_image)).getComposition() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return camera;
    }
}
