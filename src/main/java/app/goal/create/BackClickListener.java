/*
 * Click listener that sends a tap on its view to the held activity's onBackPressed, so the view
 * acts like the system back key.
 */
package app.goal.create;

import android.view.View;

import com.iqiyi.flag.goal.create.GoalCreateCompleteActivity;

public final class BackClickListener implements View.OnClickListener {
    public final GoalCreateCompleteActivity activity;

    public BackClickListener(GoalCreateCompleteActivity goalCreateCompleteActivity) {
        this.activity = goalCreateCompleteActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
