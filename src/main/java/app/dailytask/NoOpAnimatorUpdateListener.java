/*
 * Shared animator update listener that ignores every update.
 */
package app.dailytask;

import android.animation.ValueAnimator;

public final class NoOpAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public static final NoOpAnimatorUpdateListener instance;

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
    }

    static {
        instance = new NoOpAnimatorUpdateListener();
    }
}
