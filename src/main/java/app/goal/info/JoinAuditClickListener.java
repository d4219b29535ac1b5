/*
 * Handles the action button on the info screen. It reads the current goal's join state first. If
 * loginWithCallback returns false, it acts on that state at once; otherwise it stores a
 * SetJoinAuditAction as the activity's refresh callback, which replays the same state later.
 */
package app.goal.info;

import android.view.View;

import app.pelvibex.LoginManager;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.goal.GoalInfoActivity;

public final class JoinAuditClickListener implements View.OnClickListener {
    public final GoalInfoActivity activity;

    public JoinAuditClickListener(GoalInfoActivity goalInfoActivity) {
        this.activity = goalInfoActivity;
    }

    @Override
    public final void onClick(View it) {
        Goal2 goal2 = GoalInfoActivity.getViewController(this.activity).goal;
        // The state is captured now, and is null when no goal is loaded; the deferred action
        // replays this value rather than reading it again.
        Integer buttonState = goal2 != null ? this.activity.getJoinState(goal2) : null;
        if (!LoginManager.INSTANCE.loginWithCallback(this.activity, "", EmptyAction.INSTANCE)) {
            this.activity.onActionButtonClick(buttonState);
        } else {
            this.activity.setRefreshCallback(new SetJoinAuditAction(this, buttonState));
        }
    }
}
