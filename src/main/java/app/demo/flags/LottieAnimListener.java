/*
 * Function1 called with an Animator. Each call uses launchDefault with default start to launch a
 * coroutine that runs animateProgress with the coroutine scope and this listener.
 */
package app.demo.flags;

import android.animation.Animator;

import app.passport.helper.PassportUtilsKt;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineStart;

public final class LottieAnimListener extends Lambda implements Function1 {
    /**
     * The LottieAnimationView given at construction; animateProgress receives this listener and,
     * through it, this field.
     */
    public final LottieAnimationView animView;

    @Override
    public Object invoke(Object obj) {
        Animator animator = (Animator) obj;
        PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> ProgressAnimCoroutineKt.animateProgress(scope, this, cont));
        return Unit.INSTANCE;
    }

    public LottieAnimListener(LottieAnimationView lottieAnimationView) {
        super(1);
        this.animView = lottieAnimationView;
    }
}
