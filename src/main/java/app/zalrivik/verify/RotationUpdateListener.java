/*
 * Animator listener that copies each animated value onto the outer icon's rotation, so the icon
 * turns while the ValueAnimator runs.
 */
package app.zalrivik.verify;

import android.animation.ValueAnimator;

public class RotationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PhoneSafetyInspectionFragment fragment;

    public RotationUpdateListener(PhoneSafetyInspectionFragment phoneSafetyInspectionFragment) {
        this.fragment = phoneSafetyInspectionFragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; any other type fails this cast.
        PhoneSafetyInspectionFragment.getOuterIcon(this.fragment).setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
