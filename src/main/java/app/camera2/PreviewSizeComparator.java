package app.camera2;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by how far their pixel area is from the requested preview area, closest
 * first.
 */
public class PreviewSizeComparator implements Comparator
{
    public final int previewWidth;
    public final int previewHeight;

    public PreviewSizeComparator(CameraController controller, int w, int h)
    {
        previewWidth = w;
        previewHeight = h;
    }

    // Impl:
    @Override
    public int compare(Object lhs, Object rhs)
    {
        Camera.Size l = ((Camera.Size) lhs);
        Camera.Size r = ((Camera.Size) rhs);

        int area = previewWidth * previewHeight;
        int diffL = l.width * l.height - area;
        int diffR = r.width * r.height - area;

        // With 1280x720 requested (921600), 1280x960 differs by 307200 and 960x540 by 403200, so
        // 1280x960 sorts first.
        return Math.abs(diffL) - Math.abs(diffR);
    }
}
