package app.flag.editflag;

import com.iqiyi.flag.editflag.EditFlagActivity;
import com.iqiyi.flag.editflag.EditFlagViewModel;

import flag.ui.GoalEditViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlagViewModelProvider extends Lambda implements Function0 {
    public final EditFlagActivity activity;

    public FlagViewModelProvider(EditFlagActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * Looks the controller up on every call; getViewModel must return an EditFlagViewModel or the
     * cast throws.
     */
    @Override
    public final GoalEditViewModel invoke() {
        return ((EditFlagViewModel) this.activity.getViewModel()).getController(GoalEditViewModel.class);
    }
}
