package com.iqiyi.flag.media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import app.eventbus.ViewIds;
import com.iqiyi.flag.media.preview.ImagePreviewActivity;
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
 * On the start's phone (start.Device: its cameras): the camera screen, opened as publish's "shoot" opens it from the
 * start (video mode first), has an AR session whose camera's preview frames, given by the phone on their own, reach the
 * face detector; switched to photos, its shutter saves the phone's picture, which the photo preview opens.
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
    public void framesReachTheDetectorAndAPhotoIsTaken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device phone = new Device(app);
        phone.setUp();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)).setup().get();
        ARSession session = ARCameraPresenter.getSession(camera.getPresenter());
        AppSession.await(() -> {
            phone.tick();
            return session.previewFrameIndex > 0;
        });

        View shutter = camera.findViewById(ViewIds.ib_record_image);
        assertFalse(shutter.isShown());
        camera.findViewById(ViewIds.tv_capture_image).performClick();
        assertTrue(shutter.isShown());
        shutter.performClick();
        Intent[] preview = new Intent[1];
        AppSession.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return preview[0] != null || (preview[0] = shadowOf(camera).getNextStartedActivity()) != null;
        });
        assertEquals(ImagePreviewActivity.class.getName(), preview[0].getComponent().getClassName());
        byte[] jpeg = java.nio.file.Files.readAllBytes(java.nio.file.Path.of(preview[0].getStringExtra("intent_file_path")));
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // the scene the preview showed: a bright face in the middle of a grey room
        assertTrue(Color.red(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)) > 200 && Color.red(picture.getPixel(2, 2)) < 160);
    }
}
