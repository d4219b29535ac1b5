/*
 * Orders preview sizes by how far their pixel area is from the target area, nearest first.
 */
package app.camera2;

import android.hardware.Camera;

import java.util.Comparator;

public class PreviewSizeComparator2 implements Comparator {
    public final int targetWidth;
    public final int targetHeight;

    public PreviewSizeComparator2(CameraController cameraController, int w, int h) {
        this.targetWidth = w;
        this.targetHeight = h;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Camera.Size a = (Camera.Size) o1;
        Camera.Size b = (Camera.Size) o2;
        // E.g. for a 1280x720 target (921600), 960x540 differs by 403200 and sorts before
        // 1920x1080, which differs by 1152000.
        return Math.abs((a.width * a.height) - (this.targetWidth * this.targetHeight)) - Math.abs((b.width * b.height) - (this.targetWidth * this.targetHeight));
    }
}
