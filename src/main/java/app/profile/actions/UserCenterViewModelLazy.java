package app.profile.actions;

import com.iqiyi.flag.profile.UserCenterActivity;
import com.iqiyi.flag.profile.usercenter.UserCenterViewModel;

import app.profile.viewmodel.UserProfileViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserCenterViewModelLazy extends Lambda implements Function0 {
    public final UserCenterActivity activity;

    @Override
    public Object invoke() {
        // Fetches the UserProfileViewModel controller from the activity's UserCenterViewModel; a
        // different view model type makes the cast throw.
        return (UserProfileViewModel) ((UserCenterViewModel) activity.getViewModel()).getController(UserProfileViewModel.class);
    }

    public UserCenterViewModelLazy(UserCenterActivity activity) {
        super(0);
        this.activity = activity;
    }
}
