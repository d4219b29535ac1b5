package com.iqiyi.iig.shai.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import com.iqiyi.flag.media.capture.CameraActivity;
import com.iqiyi.jcapture.ARCameraPresenter;
import com.iqiyi.videoar.video_ar_sdk.ARSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * Face detection as far as its plain stand-ins: the camera screen asks for the face feature, so its
 * AR session opens the detector and streams preview frames through PreviewFrameListener into DetectionManager.Detect;
 * the session counts the faces that the detector stand-in finds (a bright patch is a face).
 */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectionTest {

    @Test
    public void previewFramesReachTheDetector() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ARSession session = ARCameraPresenter.getSession(activity.getPresenter());
        assertTrue(session.isOpen() && session.previewing && !DetectionManager.instance.isHasClosed());

        Camera.Size size = session.cameraController.previewSize;
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        ShadowCamera camera = shadowOf(session.cameraController.device);
        camera.invokePreviewCallback(frame);
        assertEquals(0, session.previewFrameIndex);
        for (int y = size.height / 3; y < size.height * 2 / 3; y++) {
            java.util.Arrays.fill(frame, y * size.width + size.width / 3, y * size.width + size.width * 2 / 3, (byte) 255);
        }
        camera.invokePreviewCallback(frame);
        assertEquals(1, session.previewFrameIndex);
    }
}
