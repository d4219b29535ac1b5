package app.goal.info;

import android.view.View;

import app.pelvibex.LoginManager;
import com.iqiyi.flag.goal.GoalInfoActivity;

public final class JoinClickListener implements View.OnClickListener {
    public final GoalInfoActivity activity;

    public JoinClickListener(GoalInfoActivity goalInfoActivity) {
        this.activity = goalInfoActivity;
    }

    /**
     * A false result opens the dialog now; otherwise the action waits for the refresh callback.
     */
    @Override
    public final void onClick(View view) {
        if (!LoginManager.loginWithCallback$default(LoginManager.INSTANCE, this.activity, null, NoopAction.INSTANCE, 2)) {
            GoalInfoActivity.access$showOptionsDialog(this.activity);
        } else {
            GoalInfoActivity.access$setRefreshCallback(this.activity, new ReloadAction(this));
        }
    }
}
