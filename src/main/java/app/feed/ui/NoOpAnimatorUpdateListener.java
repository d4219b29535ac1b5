/*
 * Animator update listener that ignores every frame. The single INSTANCE can be shared wherever a
 * listener is required but no work is wanted.
 */
package app.feed.ui;

import android.animation.ValueAnimator;

public final class NoOpAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static final NoOpAnimatorUpdateListener INSTANCE = new NoOpAnimatorUpdateListener();

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
    }
}
