package imagecrop;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.iqiyi.flag.media.imagecut.view.ImageCutView;

import g.g.b.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 监听图像两次点击
 * */
public final class CutViewDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final ImageCutView view;

    @Override
    public boolean onDoubleTap(@NotNull MotionEvent e) {
        if (e == null) {
            Intrinsics.a("e");
            throw null;
        }
        // While an animation runs, the tap is consumed and no second animator starts.
        if (ImageCutView.isAnimating(view)) {
            return true;
        } else {
            float x = e.getX();
            float y = e.getY();
            // Below the middle scale it zooms in to that scale, otherwise back to the minimum,
            // around the tap point; the animator starts after 16 ms.
            if (view.getScale() < ImageCutView.getMidScale(view)) {
                view.postDelayed(view.new ScaleAnimator(ImageCutView.getMidScale(view), x, y), 16L);
                ImageCutView.setAnimating(view,true);
            } else {
                view.postDelayed(view.new ScaleAnimator(ImageCutView.getMinScale(view), x, y), 16L);
                ImageCutView.setAnimating(view,true);
            }

            return true;
        }
    }

    public CutViewDoubleTapListener(ImageCutView imageCutView) {
        super();
        this.view = imageCutView;
    }
}
