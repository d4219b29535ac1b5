package app.goal.create;

import android.animation.Animator;

import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.goal.create.GoalCreateCompleteActivity;

import g.Unit;
import g.g.a.Function1;
import g.g.b.Lambda;

public final class AnimatorEndAction extends Lambda implements Function1 {
    public final GoalCreateCompleteActivity activity;

    public AnimatorEndAction(GoalCreateCompleteActivity goalCreateCompleteActivity) {
        super(1);
        this.activity = goalCreateCompleteActivity;
    }

    @Override
    public Object invoke(Object o) {
        Animator it = (Animator) o;
        PassportUtilsKt.launchDefault$default(null, new PlayCreateAnimContinuation(this, null), 1);
        return Unit.a;
    }
}
