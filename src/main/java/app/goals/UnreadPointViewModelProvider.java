/*
 * Returns the UnreadPointViewModel registered as a controller in the main activity's
 * MainViewModel, looking it up by class through getController on each call.
 */
package app.goals;

import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.main.MainViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnreadPointViewModelProvider extends Lambda implements Function0 {
    public final MainActivity $activity;

    public UnreadPointViewModelProvider(MainActivity activity) {
        super(0);
        this.$activity = activity;
    }

    @Override
    public Object invoke() {
        return (UnreadPointViewModel)((MainViewModel)this.$activity.getViewModel()).getController(UnreadPointViewModel.class);
    }
}
