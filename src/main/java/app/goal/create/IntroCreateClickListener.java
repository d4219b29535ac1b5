/*
 * Click listener on the intro screen that opens GoalCreateEditActivity through its startWithGoal
 * helper, passing 0, no goal and false.
 */
package app.goal.create;

import android.view.View;

import com.iqiyi.flag.goal.create.GoalCreateEditActivity;
import com.iqiyi.flag.goal.create.GoalCreateIntroActivity;

public final class IntroCreateClickListener implements View.OnClickListener {
    public final GoalCreateIntroActivity activity;

    public IntroCreateClickListener(GoalCreateIntroActivity goalCreateIntroActivity) {
        this.activity = goalCreateIntroActivity;
    }

    @Override
    public final void onClick(View view) {
        GoalCreateEditActivity.Companion.startWithGoal(this.activity, 0, null, false);
    }
}
