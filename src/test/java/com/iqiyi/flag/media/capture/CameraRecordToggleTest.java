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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import start.Device;

/**
 * Job 3, video, on the start's phone (start.Device: its cameras and recorder): in video mode the record shutter plays its animation, and at its end the stop button shows (RecordToggleListener);
 * the engine's start report starts the timer, a stop under 3 s is refused with a toast.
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

        // the shutter's animation goes by the real clock (Lottie's frames read System.nanoTime): its frames come at their
        // time, as a phone's do, while the test waits for its end
        ShadowChoreographer.setPaused(true);
        camera.findViewById(ViewIds.ib_record_toggle).performClick();
        until(() -> camera.findViewById(ViewIds.ib_record_toggle2).isShown());

        assertTrue(camera.findViewById(ViewIds.ib_record_toggle2).isShown());
        assertFalse(camera.findViewById(ViewIds.ib_record_toggle).isShown());
        TextView time = camera.findViewById(ViewIds.tv_camera_time);
        assertTrue(time.isShown());

        camera.findViewById(ViewIds.ib_record_toggle2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals(camera.getString(R.string.camera_min_length), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    /** The camera page in video mode, its shutters' animations loaded (from the app's assets on a worker thread). */
    static CameraActivity camera() {
        CameraActivityTest.cameraAndRoom();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        until(() -> ((LottieAnimationView) camera.findViewById(ViewIds.ib_record_toggle)).getComposition() != null
                && ((LottieAnimationView) camera.findViewById(ViewIds.ib_record_image)).getComposition() != null);
        return camera;
    }

    /** Lets the phone's time pass, 50 ms a turn, until done, for up to 10 s of real time (what other threads do goes by it). */
    static void until(java.util.function.BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
