/*
 * Feeds each frame's interpolated fraction into the drawable's applyFraction and then calls
 * invalidateSelf, so every frame of the sweep is painted.
 */
package app.progress;

import android.animation.ValueAnimator;

public class ProgressSweepListener
    implements ValueAnimator.AnimatorUpdateListener {
  public final SpinnerDrawable drawable;
  
  public ProgressSweepListener(SpinnerDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    SpinnerDrawable.applyFraction(drawable, animation.getAnimatedFraction());
    drawable.invalidateSelf();
  }
}
