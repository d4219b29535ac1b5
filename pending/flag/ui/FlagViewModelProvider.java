package flag.ui;

import com.iqiyi.flag.newflag.NewFlagActivity;
import com.iqiyi.flag.newflag.NewFlagViewModel;

import g.g.a.Function0;
import g.g.b.Lambda;

/**
 * Each invoke looks up the goal-edit view model inside the activity's NewFlagViewModel. The cast
 * expects that lookup to return a GoalEditViewModel.
 */
public final class FlagViewModelProvider extends Lambda implements Function0<GoalEditViewModel> {
    public final NewFlagActivity $receiver;

    public FlagViewModelProvider(NewFlagActivity receiver$0) {
        super(0);
        $receiver = receiver$0;
    }

    @Override
    public GoalEditViewModel invoke() {
        return ((GoalEditViewModel) ((NewFlagViewModel) $receiver.getViewModel()).findViewModel(GoalEditViewModel.class));
    }
}
