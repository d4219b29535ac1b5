/*
 * Click listener for a GoalInfoActivity owner: kind 0 acts as a back press, kind 1 opens the
 * goal's member screen.
 */
package unnamed;

import android.view.View;

import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.goal.GoalInfoActivity;
import com.iqiyi.flag.goal.member.GoalMemberActivity;

public final class GoalMemberClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public GoalMemberClickListener(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((GoalInfoActivity) this.owner).onBackPressed();
                return;
            case 1:
                Goal2 goal = GoalInfoActivity.getViewController((GoalInfoActivity) this.owner).goal;
                // Joined defaults to false when the view controller has no goal yet.
                boolean z = goal != null ? goal.getJoined() : false;
                Goal2 goal2 = GoalInfoActivity.getViewController((GoalInfoActivity) this.owner).goal;
                Long adminUid;
                // The admin uid falls back to -1 when the goal or its admin uid is null; a goal
                // with admin uid 42 passes 42.
                long longValue = (goal2 == null || (adminUid = goal2.getAdminUid()) == null) ? -1L : adminUid.longValue();
                GoalInfoActivity activity = (GoalInfoActivity) this.owner;
                // goalId is read from the view controller directly, so it is passed even when the
                // goal itself is null.
                GoalMemberActivity.start(activity, GoalInfoActivity.getViewController(activity).goalId, longValue, z);
                return;
            default:
                throw null;
        }
    }
}
