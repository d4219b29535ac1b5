package unnamed;

import app.flag.goal.ShareHelper2;
import app.flag.goallist.GoalListFragment;
import app.flag.goallist.GoalMoreClickListener;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;

// Actions of the goal list's more menu: invite (0) or edit (1).
public final class GoalInviteAction extends g.g.b.j_2 implements g.g.a.a_2 {
    public final int id;
    public final Object receiver;

    public GoalInviteAction(int i, Object obj) {
        super(0);
        this.id = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        // id 0 invites, 1 edits. Other ids throw a NullPointerException.
        int i = this.id;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            GoalCreateEditActivity.Launcher launcher = GoalCreateEditActivity.launcher;
            GoalListFragment goalListFragment = ((GoalMoreClickListener) this.receiver).binder.fragment;
            a.b.i.a.m_2 activity = goalListFragment.u();
            // If u() gives no activity, the edit launch throws instead of being skipped.
            if (activity != null) {
                g.g.b.i_2.a(activity, "activity!!");
                launcher.invoke(activity, 1, ((GoalMoreClickListener) this.receiver).goal, true);
            } else {
                g.g.b.i_2.a();
                throw null;
            }
        } else {
            GoalListFragment goalListFragment2 = ((GoalMoreClickListener) this.receiver).binder.fragment;
            // Only audit state 1 opens the share dialog. Any other state shows the audit notice
            // instead.
            if (((GoalMoreClickListener) this.receiver).goal.getAuditState() == 1) {
                a.b.i.a.m_2 activity2 = goalListFragment2.u();
                if (activity2 != null) {
                    g.g.b.i_2.a(activity2, "activity!!");
                    String sourceOf = GoalListFragment.sourceOf(goalListFragment2);
                    // A null source is passed on as an empty string.
                    if (sourceOf == null) {
                        sourceOf = "";
                    }
                    Goal2 goal = ((GoalMoreClickListener) this.receiver).goal;
                    new ShareHelper2(activity2, sourceOf, goal, null, null, 24).shareDialog.show();
                } else {
                    g.g.b.i_2.a();
                    throw null;
                }
            } else {
                GoalListFragment.notifyItem(goalListFragment2, R.string.goal_audit);
            }
            // The invite pingback is sent whether or not the share dialog opened.
            GoalListFragment.sendPingback$default(goalListFragment2, "invite_click", null, 2);
        }
        return g.p.a;
    }
}
