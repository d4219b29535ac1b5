package com.iqiyi.flag.media.capture;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import com.iqiyi.jcapture.ARCameraPresenter;
import com.iqiyi.videoar.video_ar_sdk.ARSession;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.AppSession;
import start.Device;

/**
 * On the start's phone (start.Device: its cameras): the camera screen's AR session opens a camera whose preview frames,
 * given by the phone on their own, reach the face detector.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.PhoneCamera.class)
public class CameraOnPhoneTest {
    @BeforeClass
    public static void powerOn() {
        Device.powerOn();
    }

    @Test
    public void previewFramesReachTheDetector() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device phone = new Device(app);
        phone.setUp();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class).putExtra("extra_only_image", true)).setup().get();
        ARSession session = ARCameraPresenter.getSession(camera.getPresenter());
        AppSession.await(() -> {
            phone.tick();
            return session.previewFrameIndex > 0;
        });

    }
}
