/*
 * Shared listener that ignores every animation frame, for callers that need an update listener but
 * no per-frame work.
 */
package app.dailytask.album.coroutine;

import android.animation.ValueAnimator;

public final class EmptyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public static final EmptyAnimatorUpdateListener INSTANCE = new EmptyAnimatorUpdateListener();

    public EmptyAnimatorUpdateListener() {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    }
}
