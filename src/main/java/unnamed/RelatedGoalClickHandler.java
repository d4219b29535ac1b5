/*
 * Click listener for a RelatedGoalActivity. Variant 0 returns the chosen goal to the caller and
 * finishes. Variant 1 goes back without setting a result here.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.goal.publish.RelatedGoalViewState;
import com.iqiyi.flag.data.local.db.entities.Goal;
import com.iqiyi.flag.publish.RelatedGoalActivity;

public final class RelatedGoalClickHandler implements View.OnClickListener {
    // Selects which of the merged listener bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        if (variant == 0) {
            RelatedGoalActivity relatedGoalActivity = (RelatedGoalActivity) target;
            Intent intent = new Intent();
            RelatedGoalViewState relatedGoalViewState = RelatedGoalActivity.getViewController((RelatedGoalActivity) target);
            Goal goal = null;
            // An index at or past the end, for example 3 with three goals, puts a null
            // selected_goal extra in the result.
            if (relatedGoalViewState.selectedIndex < relatedGoalViewState.goals.size()) {
                goal = (Goal) relatedGoalViewState.goals.get(relatedGoalViewState.selectedIndex);
            }
            intent.putExtra("selected_goal", goal);
            // -1 is Activity.RESULT_OK, so the caller receives the selected_goal extra as a
            // successful result.
            relatedGoalActivity.setResult(-1, intent);
            ((RelatedGoalActivity) target).finish();
            return;
        }
        if (variant != 1) {
            throw null;
        }
        ((RelatedGoalActivity) target).onBackPressed();
    }

    public RelatedGoalClickHandler(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
