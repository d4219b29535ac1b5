/*
 * Toggles zoom around the tapped point on a double tap: below the mid scale it animates up to the
 * mid scale, and otherwise back to the min scale, with the animator posted 16 ms later. Taps that
 * come while an animation runs are consumed and do nothing.
 */
package imagecrop;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.iqiyi.flag.media.imagecut.view.ImageCutView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 监听图像两次点击
 * */
public final class CutViewDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final ImageCutView view;

    @Override
    public boolean onDoubleTap(@NotNull MotionEvent e) {
        if (e == null) {
            Intrinsics.checkNotNullParameter(null, "e");
            throw null;
        }
        if (view.getAnimating()) {
            return true;
        } else {
            float x = e.getX();
            float y = e.getY();
            // A scale of 1.0 with a mid of 2.0 zooms to 2.0, while a scale exactly at mid goes
            // back to min.
            if (view.getScale() < view.getMidScale()) {
                view.postDelayed(view.new ScaleAnimator(view.getMidScale(), x, y), 16L);
                view.setAnimating(true);
            } else {
                view.postDelayed(view.new ScaleAnimator(view.getMinScale(), x, y), 16L);
                view.setAnimating(true);
            }

            return true;
        }
    }

    public CutViewDoubleTapListener(ImageCutView imageCutView) {
        super();
        this.view = imageCutView;
    }
}
