package flag.ui;

import com.iqiyi.flag.newflag.NewFlagActivity;
import com.iqiyi.flag.newflag.NewFlagViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Each invoke looks up the goal-edit view model inside the activity's NewFlagViewModel. The cast
 * expects that lookup to return a GoalEditViewModel.
 */
public final class FlagViewModelProvider extends Lambda<GoalEditViewModel> implements Function0<GoalEditViewModel> {
    public final NewFlagActivity $receiver;

    public FlagViewModelProvider(NewFlagActivity receiver$0) {
        super(0);
        $receiver = receiver$0;
    }

    @Override
    public GoalEditViewModel invoke() {
        return ((GoalEditViewModel) ((NewFlagViewModel) $receiver.getViewModel()).getController(GoalEditViewModel.class));
    }
}
