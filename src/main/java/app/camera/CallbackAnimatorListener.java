/*
 * When a Lottie animation ends, this listener hides the view, runs the supplied callback, and then
 * removes every animator listener from the view, itself included. Repeat, cancel and start events
 * do nothing.
 */
package app.camera;

import android.animation.Animator;

import app.passport.helper.PassportUtilsKt;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

public final class CallbackAnimatorListener implements Animator.AnimatorListener {
    public final LottieAnimationView view;
    public final Function0 callback;

    public CallbackAnimatorListener(LottieAnimationView view, Function0 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation) {}

    @Override
    public void onAnimationEnd(@Nullable Animator animation) {
        PassportUtilsKt.setVisible(view, false);
        callback.invoke();
        // Detaching after the callback stops a later playback of this view from hiding it and
        // running the callback again.
        view.removeAllAnimatorListeners();
    }

    @Override
    public void onAnimationCancel(@Nullable Animator animation) {}

    @Override
    public void onAnimationStart(@Nullable Animator animation) {}
}
