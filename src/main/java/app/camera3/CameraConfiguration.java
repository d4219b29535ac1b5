package app.camera3;

import android.graphics.Point;

/**
 * Camera settings of the scanner: the preview resolution the camera was set to, which
 * PreviewFrameHandler sends along with each frame. Null until the camera is configured.
 */
public final class CameraConfiguration {
    public Point resolution;
}
