/*
 * Watches the goal-list load result and redraws the whole related-goal list only on success;
 * loading and error states and a null value leave the list untouched.
 */
package app.goal.publish;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.publish.RelatedGoalActivity;

import kotlin.Unit;

public final class GoalListObserver<T> implements Observer<Resource<Unit>> {
    public final RelatedGoalActivity activity;

    public GoalListObserver(RelatedGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<Unit> it) {
        if ((it != null ? it.getStatus() : null) == Status.SUCCESS) {
            RecyclerView.Adapter goalAdapter = RelatedGoalActivity.getGoalAdapter(activity);
            // The adapter may not exist yet, in which case the refresh is skipped.
            if (goalAdapter != null) {
                goalAdapter.notifyDataSetChanged();
            }
        }
    }
}
