package app.goal.create;

import android.app.Activity;

import app.flag.state.ActionState;
import app.passport.helper.PassportUtilsKt;
import app.util.result.ResultUtils;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.CreateGoal2Param;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.goal.create.GoalCreateCompleteActivity;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;

import a.a.b.Observer;
import g.Result;
import g.Unit;
import g.g.b.Intrinsics;

public final class SaveGoalObserver<T> implements Observer {
    public final GoalCreateEditActivity activity;

    public SaveGoalObserver(GoalCreateEditActivity goalCreateEditActivity) {
        this.activity = goalCreateEditActivity;
    }

    @Override
    public void a(Object o) {
        Resource resource = (Resource) o;
        // LOADING results are ignored; any other status either finishes the screen or ends in the
        // failure branch.
        if ((resource != null ? resource.getStatus() : null) != Status.LOADING) {
            Object failure;
            try {
                boolean z = (resource != null ? resource.getStatus() : null) == Status.SUCCESS;
                if (!z) {
                    // A non-success result throws here, so it takes the same catch path as the
                    // missing-value checks below.
                    throw new IllegalStateException("Check failed.".toString());
                }
                ActionState actionState;
                // Edit mode 0 expects the new goal id as result data; any other mode expects goal
                // and createParam to be set already.
                if (GoalCreateEditActivity.access$getGoalCreateViewModel(this.activity).editMode == 0) {
                    Long data = resource != null ? (Long) resource.getData() : null;
                    if (data == null) {
                        Intrinsics.a();
                        throw null;
                    }
                    GoalCreateCompleteActivity.start(this.activity, data.longValue());
                    actionState = new ActionState.Created(this.activity);
                } else {
                    Goal2 goal2 = GoalCreateEditActivity.access$getGoalCreateViewModel(this.activity).goal;
                    if (goal2 == null) {
                        Intrinsics.a();
                        throw null;
                    }
                    long goalSeId = goal2.getGoalSeId();
                    PassportUtilsKt.showToastRes$default(this.activity, R.string.goal_edit_updated, new Object[0], null, 4);
                    GoalCreateEditActivity.openDetailsFor(this.activity, Long.valueOf(goalSeId));
                    CreateGoal2Param createParam = GoalCreateEditActivity.access$getGoalCreateViewModel(this.activity).createParam;
                    if (createParam == null) {
                        Intrinsics.a();
                        throw null;
                    }
                    actionState = new ActionState.GoalActionState(this.activity, goalSeId, createParam);
                }
                // The action state is posted before finish, whichever mode produced it.
                k.a.a.d_2.b().b(actionState);
                this.activity.finish();
                failure = Unit.a;
            } catch (Throwable e) {
                // Any exception in the block, including the null checks, becomes a failure value
                // instead of leaving the observer.
                failure = ResultUtils.createFailure(e);
            }
            if (Result.a(failure) != null) {
                Activity activity = this.activity;
                String string = activity.getString(R.string.goal_delete_fail);
                Intrinsics.a(string, "getString(R.string.goal_delete_fail)");
                PassportUtilsKt.showToastDefault$default(activity, string, null, 2);
            }
        }
    }
}
