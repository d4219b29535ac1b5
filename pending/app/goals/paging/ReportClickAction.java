package app.goals.paging;

import com.iqiyi.flag.data.model.PopularGoal;

import app.passport.helper.PassportUtilsKt;
import g.Unit;
import g.g.a.Function0;
import g.g.b.Lambda;

public final class ReportClickAction extends Lambda implements Function0 {
    public ReportClickAction(ShowReportPopupAction owner) {
        super(0);
        this.owner = owner;
    }
    
    @Override
    public Object invoke() {
        // Nothing happens if the view model is unavailable.
        RecommendViewModel viewModel = PopularFragment.getViewModel(owner.fragment);
        if (viewModel != null) {
            PopularGoal goal = PopularFragment.getSelectedGoal(owner.fragment);
            // -1L is passed when no goal is selected.
            PassportUtilsKt.launchDefault$default(null, new ButtonActions(viewModel, goal != null ? goal.getGoalId(): -1L, null), 1);
        }
        return Unit.INSTANCE;
    }
    
    public final ShowReportPopupAction owner;
}
