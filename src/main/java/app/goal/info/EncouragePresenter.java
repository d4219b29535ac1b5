/*
 * Click handler that flips the goal's encouraged state. The new state is applied at once, or after
 * a login step through a callback stored on the activity.
 */
package app.goal.info;

import android.view.View;

import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.goal.GoalInfoActivity;

import app.pelvibex.LoginManager;

import kotlin.jvm.functions.Function0;

public final class EncouragePresenter implements View.OnClickListener {
    public final GoalInfoActivity activity;

    @Override
    public final void onClick(View view) {

        Goal2 goal = GoalInfoActivity.getViewController(activity).goal;
        // The new value is fixed here, at click time: an encouraged goal becomes false, and a
        // missing goal counts as not encouraged, so it becomes true.
        boolean newCheck = goal == null || !goal.getGoalEncouraged();

        // mask 2: the second argument takes its default value
        if (!LoginManager.INSTANCE.loginWithCallback(activity, "",
                NothingAction.INSTANCE)) {
            // loginWithCallback returned false, so the new value goes to the view controller right
            // away.
            GoalInfoActivity.getViewController(activity).setEncouraged(newCheck);
        } else {
            // applied once the pending login step has completed
            Function0 callback = new EncourageUpdateCallback(this, newCheck);

            activity.setRefreshCallback(callback);
        }
    }

    public EncouragePresenter(GoalInfoActivity activity) {
        this.activity = activity;
    }
}
