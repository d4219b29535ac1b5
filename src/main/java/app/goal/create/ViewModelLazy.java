/*
 * Zero-argument supplier that looks up the GoalCreateViewModel controller by class from the
 * activity's GoalCreateEditViewModel. The lookup happens each time invoke runs.
 */
package app.goal.create;

import com.iqiyi.flag.goal.create.GoalCreateEditActivity;
import com.iqiyi.flag.goal.create.GoalCreateEditViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLazy extends Lambda implements Function0 {
    public final GoalCreateEditActivity activity;

    public ViewModelLazy(GoalCreateEditActivity goalCreateEditActivity) {
        super(0);
        this.activity = goalCreateEditActivity;
    }

    @Override
    public Object invoke() {
        return (GoalCreateViewModel) ((GoalCreateEditViewModel) this.activity.getViewModel()).getController(GoalCreateViewModel.class);
    }
}
