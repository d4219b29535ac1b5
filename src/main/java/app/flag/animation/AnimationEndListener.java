/*
 * Listens to a Lottie view's animations and reacts only when one ends. It can unregister itself,
 * then passes the ended animator to a callback.
 */
package app.flag.animation;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndListener implements Animator.AnimatorListener {
    public final LottieAnimationView animationView;
    public final boolean removeOnEnd;
    public final Function1 callback;

    public AnimationEndListener(LottieAnimationView animationView, boolean removeOnEnd, Function1 callback) {
        this.animationView = animationView;
        this.removeOnEnd = removeOnEnd;
        this.callback = callback;
    }

    @Override
    public final void onAnimationRepeat(@Nullable Animator animation) { }

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        // It removes itself before the callback runs, so later ends on the same view no longer
        // reach this callback, even if the callback restarts the animation.
        if (this.removeOnEnd) {
            this.animationView.removeAnimatorListener(this);
        }

        this.callback.invoke(animation);
    }

    @Override
    public final void onAnimationCancel(@Nullable Animator animation) { }

    @Override
    public final void onAnimationStart(@Nullable Animator animation) { }
}
