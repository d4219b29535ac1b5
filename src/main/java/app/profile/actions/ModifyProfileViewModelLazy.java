/*
 * When invoked, fetches the ProfileEditViewModel controller from the activity's view model, which
 * must be a ModifyProfileViewModel or the cast throws.
 */
package app.profile.actions;

import com.iqiyi.flag.profile.ModifyProfileActivity;
import com.iqiyi.flag.profile.usercenter.ModifyProfileViewModel;

import app.profile.viewmodel.ProfileEditViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModifyProfileViewModelLazy extends Lambda implements Function0 {
    public final ModifyProfileActivity activity;

    @Override
    public Object invoke() {
        // Each invocation repeats the lookup; any caching is left to the caller.
        return (ProfileEditViewModel) ((ModifyProfileViewModel) activity.getViewModel()).getController(ProfileEditViewModel.class);
    }

    public ModifyProfileViewModelLazy(ModifyProfileActivity modifyProfileActivity) {
        super(0);
        this.activity = modifyProfileActivity;
    }
}
