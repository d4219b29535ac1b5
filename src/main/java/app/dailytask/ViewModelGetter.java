package app.dailytask;

import com.iqiyi.flag.dailytask.DailyTaskActivity;
import com.iqiyi.flag.dailytask.DailyTaskViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the DailyTaskViewController from the activity's view model. The casts throw if
 * the types differ.
 */
public final class ViewModelGetter extends Lambda implements Function0 {
    public ViewModelGetter(DailyTaskActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return (DailyTaskViewController)((DailyTaskViewModel)this.activity.getViewModel()).getController(DailyTaskViewController.class);
    }

    public final DailyTaskActivity activity;
}
