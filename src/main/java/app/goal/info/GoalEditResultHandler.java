/*
 * Acts on an integer result passed to invoke. A result of 0 opens the edit screen with the current
 * goal when editable is true, and reports the goal otherwise. A result of 1 leaves the goal, and
 * any other value does nothing.
 */
package app.goal.info;

import com.iqiyi.flag.goal.GoalInfoActivity;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GoalEditResultHandler extends Lambda implements Function1 {
    public final GoalInfoActivity activity;
    public final boolean editable;

    public GoalEditResultHandler(GoalInfoActivity activity, boolean editable) {
        super(1);
        this.activity = activity;
        this.editable = editable;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a Number. For example, 1 calls leaveGoal, and 0 with editable false
        // calls reportGoal.
        int result = ((Number) obj).intValue();
        if (result != 0) {
            if (result == 1) {
                GoalInfoActivity.getViewController(activity).leaveGoal();
            }
        } else if (editable) {
            GoalCreateEditActivity.Companion launcher = GoalCreateEditActivity.Companion;
            // the fourth argument takes its default value
            launcher.startWithGoal(activity, 1,
                    GoalInfoActivity.getViewController(activity).goal, false);
        } else {
            GoalInfoActivity.getViewController(activity).reportGoal();
        }
        return Unit.INSTANCE;
    }
}
