/*
 * Zero-argument function that returns the GoalDetailViewModel registered with the activity's view
 * model. invoke casts activity.getViewModel() to GoalInfoViewModel and asks it for the controller
 * of that class. A view model of any other type throws ClassCastException.
 */
package app.goal.info;

import com.iqiyi.flag.goal.GoalInfoActivity;
import com.iqiyi.flag.goal.GoalInfoViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoalDetailViewModelFactory extends Lambda implements Function0 {
    public final GoalInfoActivity activity;

    public GoalDetailViewModelFactory(GoalInfoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        GoalInfoViewModel createViewModel = (GoalInfoViewModel) activity.getViewModel();
        return (GoalDetailViewModel) createViewModel.getController(GoalDetailViewModel.class);
    }
}
