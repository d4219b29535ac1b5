/*
 * Redraws the two goal rows named in a selection-swap pair, the previously selected position and
 * the newly selected one, so only their selection marks change.
 */
package app.goal.publish;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.publish.RelatedGoalActivity;

import kotlin.Pair;

public final class GoalSelectionObserver<T> implements Observer<Pair<Integer, Integer>> {
    public final RelatedGoalActivity activity;

    public GoalSelectionObserver(RelatedGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Pair<Integer, Integer> it) {
        if (it != null) {
            // Each index is checked against the current list size. A stale index, such as the
            // default 0 on an empty list, is skipped instead of being passed to the adapter.
            if (RelatedGoalActivity.getViewController(activity).goals.size() > it.getFirst().intValue()) {
                RecyclerView.Adapter goalAdapter = RelatedGoalActivity.getGoalAdapter(activity);
                if (goalAdapter != null) {
                    goalAdapter.notifyItemChanged(it.getFirst().intValue());
                }
            }
            if (RelatedGoalActivity.getViewController(activity).goals.size() > it.getSecond().intValue()) {
                RecyclerView.Adapter goalAdapter = RelatedGoalActivity.getGoalAdapter(activity);
                if (goalAdapter != null) {
                    goalAdapter.notifyItemChanged(it.getSecond().intValue());
                }
            }
        }
    }
}
