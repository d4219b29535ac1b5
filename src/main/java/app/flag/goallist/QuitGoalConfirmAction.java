/*
 * Runs when the leave dialog is confirmed. It reads the goal's goalSeId through LeaveGoalDialog
 * and its GoalMoreClickListener, then launches LeaveGoalTask on a coroutine with the fragment's
 * view model and default start. With no view model, it does nothing.
 */
package app.flag.goallist;

import app.passport.helper.PassportUtilsKt;
import app.profile.viewmodel.LeaveGoalTaskKt;
import app.profile.viewmodel.ProfileViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QuitGoalConfirmAction extends Lambda implements Function0 {
    public final LeaveGoalDialog parent;

    public QuitGoalConfirmAction(LeaveGoalDialog leaveGoalDialog) {
        super(0);
        this.parent = leaveGoalDialog;
    }

    @Override
    public final Object invoke() {
        ProfileViewModel viewModel = GoalListFragment.viewModelOf(this.parent.parent.binder.fragment);
        if (viewModel != null) {
            // goalSeId is read into a local before launching, so the coroutine captures a plain
            // long.
            long goalSeId = this.parent.parent.goal.getGoalSeId();
            PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> LeaveGoalTaskKt.LeaveGoalTask(scope, viewModel, goalSeId, cont));
        }
        return Unit.INSTANCE;
    }
}
