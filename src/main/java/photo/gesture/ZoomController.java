package photo.gesture;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom state of a photo ImageView: the view shows its drawable through a matrix scaled between
 * minScale and maxScale. The gesture listeners of this package drive it.
 */
public class ZoomController {
    /** Told about a tap on the photo, with the tap's position relative to the photo (0..1). */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public float minScale = 1.0f;
    public float mediumScale = 1.75f;
    public float maxScale = 3.0f;
    public OnPhotoTapListener photoTapListener;
    public View.OnLongClickListener longClickListener;

    public final ImageView imageView;
    public final Matrix matrix = new Matrix();
    public final float[] values = new float[9];

    public ZoomController(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(matrix);
    }

    public static View.OnLongClickListener getLongClickListener(ZoomController controller) {
        return controller.longClickListener;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms to scale around the focal point. The change is applied at once; animate is accepted
     * for the callers' form.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (scale < minScale || scale > maxScale) return;
        float factor = scale / getScale();
        matrix.postScale(factor, factor, focalX, focalY);
        imageView.setImageMatrix(matrix);
    }

    /** The drawable's bounds as the view shows them, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }
}
