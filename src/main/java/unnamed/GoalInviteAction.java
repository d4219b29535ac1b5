/*
 * Runs one of two actions from the more menu of a goal list item, using the GoalMoreClickListener
 * in receiver for its goal and for its binder's fragment. Id 0 handles invite: when the goal's
 * audit state is 1 it shows a share dialog, otherwise it shows the goal_audit notice on the item.
 * In both cases it then sends the invite_click pingback. Id 1 opens the goal create/edit screen
 * for the goal. Both return Unit, and other ids throw.
 */
package unnamed;

import app.flag.goal.GoalShareHelper;
import app.flag.goallist.GoalListFragment;
import app.flag.goallist.GoalMoreClickListener;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;

// Actions of the goal list's more menu: invite (0) or edit (1).
public final class GoalInviteAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final Object receiver;

    public GoalInviteAction(int i, Object obj) {
        super(0);
        this.id = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            GoalCreateEditActivity.Companion launcher = GoalCreateEditActivity.Companion;
            GoalListFragment goalListFragment = ((GoalMoreClickListener) this.receiver).binder.fragment;
            android.support.v4.app.FragmentActivity activity = goalListFragment.getActivity();
            // If getActivity() gives no activity, the edit launch throws instead of being skipped.
            if (activity != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                launcher.startWithGoal(activity, 1, ((GoalMoreClickListener) this.receiver).goal, true);
            } else {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
        } else {
            GoalListFragment goalListFragment2 = ((GoalMoreClickListener) this.receiver).binder.fragment;
            // Only audit state 1 allows sharing; any other state shows the audit notice instead.
            if (((GoalMoreClickListener) this.receiver).goal.getAuditState() == 1) {
                // A fragment without an activity throws here, so neither the dialog nor the
                // pingback below happens.
                android.support.v4.app.FragmentActivity activity2 = goalListFragment2.getActivity();
                if (activity2 != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity2, "activity!!");
                    String sourceOf = GoalListFragment.sourceOf(goalListFragment2);
                    // A null source from the fragment is replaced by an empty string before the
                    // share helper is built.
                    if (sourceOf == null) {
                        sourceOf = "";
                    }
                    Goal2 goal = ((GoalMoreClickListener) this.receiver).goal;
                    new GoalShareHelper(activity2, sourceOf, goal, null, null).shareDialog.show();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                GoalListFragment.notifyItem(goalListFragment2, R.string.goal_audit);
            }
            // The trailing 2 is a Kotlin default-argument mask, so the second parameter, passed as
            // null here, takes its default value.
            GoalListFragment.sendPingback$default(goalListFragment2, "invite_click", null, 2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
