/*
 * Observes save results for the edit screen and acts once a result is no longer LOADING. On
 * SUCCESS in create mode (editMode 0) it opens GoalCreateCompleteActivity with the returned id. In
 * any other mode it shows goal_edit_updated and opens the goal's details. Either way it then posts
 * an ActionState built from the outcome to the default EventBus and finishes the activity. Any
 * other status, or any exception on the way, becomes a Result.Failure and shows a failure toast.
 */
package app.goal.create;

import android.app.Activity;

import app.flag.state.ActionState;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.CreateGoal2Param;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.goal.create.GoalCreateCompleteActivity;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;

import android.arch.lifecycle.Observer;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SaveGoalObserver<T> implements Observer<T> {
    public final GoalCreateEditActivity activity;

    public SaveGoalObserver(GoalCreateEditActivity goalCreateEditActivity) {
        this.activity = goalCreateEditActivity;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        // A null resource counts as not loading; it then fails the SUCCESS check below and ends in
        // the failure toast.
        if ((resource != null ? resource.getStatus() : null) != Status.LOADING) {
            Object failure;
            try {
                if ((resource != null ? resource.getStatus() : null) != Status.SUCCESS) {
                    // Any status other than SUCCESS, such as ERROR, is thrown here so that it
                    // reaches the catch and the single failure path.
                    throw new IllegalStateException("Check failed.".toString());
                }
                ActionState actionState;
                if (this.activity.getViewController().editMode == 0) {
                    Long data = resource != null ? (Long) resource.getData() : null;
                    // Create mode needs the new goal id in the data; a missing id throws and is
                    // handled as a failure.
                    if (data == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    GoalCreateCompleteActivity.Companion.start(this.activity, data.longValue());
                    actionState = new ActionState.ActionStateKindA(this.activity);
                } else {
                    Goal2 goal2 = this.activity.getViewController().goal;
                    // Edit mode depends on the controller's goal and createParam. A null goal goes
                    // to the failure path before anything is shown.
                    if (goal2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    long goalSeId = goal2.getGoalSeId();
                    PassportUtilsKt.showToastRes(this.activity, R.string.goal_edit_updated, new Object[0], null);
                    this.activity.openDetails(Long.valueOf(goalSeId));
                    CreateGoal2Param createParam = this.activity.getViewController().createParam;
                    // If createParam is null, the updated toast and the details screen have
                    // already appeared before the failure toast.
                    if (createParam == null) {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    actionState = new ActionState.GoalActionState(this.activity, goalSeId, createParam);
                }
                event.dispatch.EventBus.getDefault().post(actionState);
                this.activity.finish();
                failure = Unit.INSTANCE;
            } catch (Throwable e) {
                failure = kotlin.ResultKt.createFailure(e);
            }
            // Success has already done its work inside the try, so only the failure case is
            // handled here.
            if (failure instanceof Result.Failure) {
                Activity activity = this.activity;
                String string = activity.getString(R.string.goal_delete_fail);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.goal_delete_fail)");
                PassportUtilsKt.showToast(activity, string, null);
            }
        }
    }
}
