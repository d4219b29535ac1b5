package com.iqiyi.videoar.video_ar_sdk;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A screen capture whose start fails (no projection: the user denied it) leaves the session free for the next start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenCaptureSessionTest {
    @Test
    public void failedStartIsNotLeftCapturing() {
        ScreenCaptureSession session = new ScreenCaptureSession();
        session.open(RuntimeEnvironment.getApplication());
        assertFalse(session.startScreenCapture(null, "/sdcard/a.mp4", false, 1f, 2000, 720, 1280, 0, 30, false, null, 0));
        assertFalse(session.capturing);
    }
}
