/*
 * On every frame of its animator, passes the interpolated fraction to applyFraction and requests a
 * redraw, exactly as ProgressFractionListener does.
 */
package app.progress;

import android.animation.ValueAnimator;

public class ProgressSpinListener
    implements ValueAnimator.AnimatorUpdateListener {
  public final SpinnerDrawable drawable;

  public ProgressSpinListener(SpinnerDrawable drawable) {
    this.drawable = drawable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    SpinnerDrawable.applyFraction(drawable, animation.getAnimatedFraction());
    drawable.invalidateSelf();
  }
}
