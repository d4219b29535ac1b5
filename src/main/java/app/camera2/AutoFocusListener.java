/*
 * Autofocus callback that ignores its controller argument and does nothing on completion.
 */
package app.camera2;

import android.hardware.Camera;

public class AutoFocusListener implements Camera.AutoFocusCallback {
    public AutoFocusListener(CameraController pThis) {
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }
}
