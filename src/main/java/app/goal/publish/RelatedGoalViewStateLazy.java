/*
 * Returns the related-goal screen's view state by asking the activity's view model, which must be
 * a RelatedGoalViewModel, for its RelatedGoalViewState controller and casting the result. Each
 * call repeats the lookup.
 */
package app.goal.publish;

import com.iqiyi.flag.publish.RelatedGoalActivity;
import com.iqiyi.flag.publish.RelatedGoalViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RelatedGoalViewStateLazy extends Lambda<RelatedGoalViewState> implements Function0<RelatedGoalViewState> {
    public final RelatedGoalActivity activity;

    public RelatedGoalViewStateLazy(RelatedGoalActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public RelatedGoalViewState invoke() {
        return (RelatedGoalViewState) ((RelatedGoalViewModel) activity.getViewModel()).getController(RelatedGoalViewState.class);
    }
}
