/*
 * Returns the UserProfileViewModel controller from the main activity's MainViewModel, looked up by
 * class on each call, so the result is the profile model whatever the provider's name.
 */
package app.goals;

import app.profile.viewmodel.UserProfileViewModel;

import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.main.MainViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnreadViewModelProvider extends Lambda implements Function0 {
    public final MainActivity $activity;

    public UnreadViewModelProvider(MainActivity activity) {
        super(0);
        this.$activity = activity;
    }

    @Override
    public Object invoke() {
        return (UserProfileViewModel) ((MainViewModel)this.$activity.getViewModel()).getController(UserProfileViewModel.class);
    }
}
