/*
 * Presents a CameraActivity as an ArHost; it only holds the activity and adds no behaviour.
 */
package app.camera;

import app.ar.ArHost;

import com.iqiyi.flag.media.capture.CameraActivity;

public final class CaptureListenerHolder implements ArHost {
    public final CameraActivity activity;

    public CaptureListenerHolder(CameraActivity activity) {
        this.activity = activity;
    }
}
