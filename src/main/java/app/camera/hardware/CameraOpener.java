/*
 * Opens an Android camera by id, or picks one when the id is negative, and wraps it with its
 * facing and orientation in a CameraDescriptor. It returns null when there is no camera, when the
 * id is too large, or when Camera.open yields null.
 */
package app.camera.hardware;

import android.hardware.Camera;
import android.util.Log;

public final class CameraOpener {

    public static final String TAG = "e.l.a.a.a.c";

    public static CameraDescriptor open(int cameraId) {

        int numCameras = Camera.getNumberOfCameras();
        if (numCameras == 0) {
            Log.w(TAG, "No cameras!");
            return null;
        }

        if (cameraId >= numCameras) {
            Log.w(TAG, "Requested camera does not exist: " + cameraId);
            return null;
        }

        // 未指定相机时优先选择后置相机，没有则使用 0 号相机
        if (cameraId <= -1) {
            for (cameraId = 0; cameraId < numCameras; cameraId++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, cameraInfo);
                if (CameraFacing.values()[cameraInfo.facing] == CameraFacing.BACK) {
                    break;
                }
            }
            // The loop leaves cameraId equal to numCameras only when no camera faces back. With
            // two front cameras it ends at 2, so camera 0 is used.
            if (cameraId == numCameras) {
                Log.i(TAG, "No camera facing " + CameraFacing.BACK + "; returning camera #0");
                cameraId = 0;
            }
        }

        Log.i(TAG, "Opening camera #" + cameraId);

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        Camera camera = Camera.open(cameraId);
        return camera != null ? new CameraDescriptor(cameraId, camera, CameraFacing.values()[cameraInfo.facing], cameraInfo.orientation) : null;
    }

}
