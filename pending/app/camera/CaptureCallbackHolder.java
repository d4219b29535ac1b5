package app.camera;

import com.iqiyi.flag.media.capture.CameraActivity;

/**
 * Holds the camera activity for TimerListener use. It declares no overrides itself.
 */
public final class CaptureCallbackHolder implements RecordTimer.TimerListener {
    public final CameraActivity activity;

    public CaptureCallbackHolder(CameraActivity activity) {
        this.activity = activity;
    }
}
