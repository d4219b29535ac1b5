/*
 * Menu-item action that reports a goal. It reads the selected goal from the owning popup's
 * fragment and starts a GoalReportUploader coroutine with the view model and that goal's id.
 * Nothing runs when the fragment has no view model.
 */
package app.goals.paging;

import com.iqiyi.flag.data.model.PopularGoal;

import app.passport.helper.PassportUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportClickAction extends Lambda implements Function0 {
    public ReportClickAction(ShowReportPopupAction owner) {
        super(0);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        RecommendViewModel viewModel = PopularFragment.getViewModel(owner.fragment);
        if (viewModel != null) {
            PopularGoal goal = PopularFragment.getSelectedGoal(owner.fragment);
            // With no selected goal, the id -1 is passed to the uploader.
            PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new GoalReportUploader(scope, viewModel, goal != null ? goal.getGoalId(): -1L).upload(cont));
        }
        return Unit.INSTANCE;
    }
    
    public final ShowReportPopupAction owner;
}
