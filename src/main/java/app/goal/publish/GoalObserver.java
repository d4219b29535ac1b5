/*
 * Reacts to the goal-detail result on the publish screen. On success with data, it stores the goal
 * in the shared view state, shows its name as the title and sets the publish button label from the
 * goal's check state.
 */
package app.goal.publish;

import android.arch.lifecycle.Observer;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.publish.PublishActivity;

import app.eventbus.ViewIds;

public final class GoalObserver<T> implements Observer<Resource<Goal2>> {
    public final PublishActivity activity;

    public GoalObserver(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<Goal2> it) {
        if (it != null && it.getStatus() == Status.SUCCESS) {
            Goal2 goal = it.getData();
            if (goal != null) {
                activity.getViewController().goal = goal;
                TextView title = (TextView) activity.getCachedView(ViewIds.tv_title);
                title.setText(goal.getName());
                TextView publish = (TextView) activity.getCachedView(ViewIds.tv_publish);
                // This reads back the goal just stored, so it is the same object as goal above.
                Goal2 current = activity.getViewController().goal;
                int textRes;
                // Check state 0 shows the clock-in label; any other value shows the feed label.
                if (current != null && current.getCheckState() == 0) {
                    textRes = R.string.j_common_clock_in;
                } else {
                    textRes = R.string.goal_feed;
                }
                publish.setText(activity.getString(textRes));
            }
        }
    }
}
