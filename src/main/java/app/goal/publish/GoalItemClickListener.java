/*
 * Handles a tap on a goal row: it makes the row's position the selected index and posts the (old,
 * new) index pair so observers can redraw both rows.
 */
package app.goal.publish;

import android.view.View;

import com.iqiyi.flag.publish.RelatedGoalActivity;

import kotlin.Pair;

public final class GoalItemClickListener implements View.OnClickListener {
    public final GoalItemBinder holder;
    public final int position;

    public GoalItemClickListener(GoalItemBinder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        RelatedGoalViewState viewController = RelatedGoalActivity.getViewController(holder.activity);
        // The old index must be read before it is overwritten on the next line.
        Pair<Integer, Integer> pair = new Pair<>(viewController.selectedIndex, position);
        viewController.selectedIndex = position;
        viewController.swapEvent.setValue(pair);
    }
}
