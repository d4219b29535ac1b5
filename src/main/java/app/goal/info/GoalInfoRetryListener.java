/*
 * Retry hook for the info screen's LoadingView. It asks the view controller to load the goal
 * detail again and always returns true.
 */
package app.goal.info;

import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.goal.GoalInfoActivity;

public final class GoalInfoRetryListener implements LoadingView.LoadingListener {
    public final GoalInfoActivity activity;

    public GoalInfoRetryListener(GoalInfoActivity goalInfoActivity) {
        this.activity = goalInfoActivity;
    }

    @Override
    public boolean oneMoreTime() {
        GoalInfoActivity.getViewController(this.activity).loadGoalDetail();
        return true;
    }
}
