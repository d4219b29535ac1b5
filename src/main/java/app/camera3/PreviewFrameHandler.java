/*
 * Forwards camera preview frames to a Handler one at a time. A caller sets handler and message,
 * and the next frame is then sent along with the resolution taken from the shared
 * CameraConfiguration.
 */
package app.camera3;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressWarnings("deprecation") // camera APIs
public final class PreviewFrameHandler implements Camera.PreviewCallback {

    public static final String TAG = "f";

    public final CameraConfiguration cameraManager;
    public Handler handler;
    public int message;

    public PreviewFrameHandler(CameraConfiguration cameraConfiguration) {
        this.cameraManager = cameraConfiguration;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = cameraManager.resolution;
        Handler thePreviewHandler = this.handler;
        if (cameraResolution != null && thePreviewHandler != null) {
            // The message carries the width in arg1, the height in arg2 and the raw frame bytes as
            // obj.
            Message message = thePreviewHandler.obtainMessage(this.message, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // 每次只投递一帧，之后需要重新设置 handler
            this.handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }
}
