/*
 * On each animator frame, hands the interpolated fraction to the drawable's applyFraction, then
 * invalidates the drawable so the updated geometry is redrawn.
 */
package app.progress;

import android.animation.ValueAnimator;

public class ProgressFractionListener 
    implements ValueAnimator.AnimatorUpdateListener {
  public final SpinnerDrawable drawable;
  
  public ProgressFractionListener(SpinnerDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    SpinnerDrawable.applyFraction(drawable, animation.getAnimatedFraction());
    drawable.invalidateSelf();
  }
}
