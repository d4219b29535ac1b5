package com.iqiyi.flag.media.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;

import app.eventbus.ViewIds;
import com.iqiyi.flag.media.local.SelectLocalMediaActivityTest;
import com.iqiyi.flag.media.preview.ImagePreviewActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;

/** With camera, microphone and storage granted and 400 MB free, publish's "shoot" opens the photo-only camera; a shot is saved to a file and opens its preview. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraActivityTest {

    @Test
    public void aShotIsSavedAndOpensItsPreview() {
        cameraAndRoom();
        SelectLocalMediaActivityTest.Host publish = Robolectric.buildActivity(SelectLocalMediaActivityTest.Host.class).setup().get();

        CameraActivity.Companion.requestCameraPermission(publish);
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(publish).getNextStartedActivity();
        assertNotNull(open);
        assertTrue(open.getBooleanExtra("extra_only_image", false));
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        camera.findViewById(ViewIds.ib_record_image).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("from_camera", preview.getStringExtra("intent_from"));
        assertTrue(new File(preview.getStringExtra("intent_file_path")).isFile());
    }

    /** A back camera, 400 MB free, and camera, microphone and storage granted. */
    static void cameraAndRoom() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
