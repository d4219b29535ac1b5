/*
 * Kotlin-style one-argument function object that is run with an Animator. When invoked it ignores
 * that animator and passes a block to PassportUtilsKt.launchDefault with CoroutineStart.DEFAULT.
 * The block calls playCreateAnim on the stored GoalCreateCompleteActivity, and the method then
 * returns Unit.
 */
package app.goal.create;

import android.animation.Animator;

import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.goal.create.GoalCreateCompleteActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AnimatorEndAction extends Lambda implements Function1 {
    public final GoalCreateCompleteActivity activity;

    public AnimatorEndAction(GoalCreateCompleteActivity goalCreateCompleteActivity) {
        // Arity 1 matches the single-argument Function1 contract.
        super(1);
        this.activity = goalCreateCompleteActivity;
    }

    @Override
    public Object invoke(Object o) {
        Animator it = (Animator) o;
        PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> {
            PlayCreateAnimContinuationKt.playCreateAnim(activity);
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
