/*
 * Join click handler. When loginWithCallback returns false, the options dialog opens at once.
 * Otherwise a ReloadAction is stored as the activity's refresh callback, which GoalInfoObserver
 * runs after a successful load when needsRefresh is set.
 */
package app.goal.info;

import android.view.View;

import app.pelvibex.LoginManager;
import com.iqiyi.flag.goal.GoalInfoActivity;

public final class JoinClickListener implements View.OnClickListener {
    public final GoalInfoActivity activity;

    public JoinClickListener(GoalInfoActivity goalInfoActivity) {
        this.activity = goalInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!LoginManager.INSTANCE.loginWithCallback(this.activity, "", NoopAction.INSTANCE)) {
            GoalInfoActivity.Launcher.showOptionsDialog(this.activity);
        } else {
            this.activity.setRefreshCallback(new ReloadAction(this));
        }
    }
}
