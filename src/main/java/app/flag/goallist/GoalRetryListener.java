/*
 * Restarts the goal load when the LoadingView's retry is used, keeping the fragment's current
 * userId, and always returns true.
 */
package app.flag.goallist;

import com.iqiyi.flag.app.view.LoadingView;

public final class GoalRetryListener implements LoadingView.LoadingListener {
    public final GoalListFragment fragment;

    public GoalRetryListener(GoalListFragment goalListFragment) {
        this.fragment = goalListFragment;
    }

    @Override
    public boolean oneMoreTime() {
        GoalListFragment.refreshGoals$default(this.fragment, null, 1);
        return true;
    }
}
