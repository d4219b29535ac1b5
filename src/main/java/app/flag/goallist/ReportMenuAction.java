/*
 * Runs the report menu item's action: it asks the profile view model to fetch the user state for
 * the profile's uid. It does nothing when there is no view model.
 */
package app.flag.goallist;

import app.profile.viewmodel.UserProfileViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportMenuAction extends Lambda implements Function0 {
    public final ReportMenuFactory owner;

    public ReportMenuAction(ReportMenuFactory reportMenuFactory) {
        super(0);
        this.owner = reportMenuFactory;
    }

    @Override
    public Object invoke() {
        UserProfileViewModel localViewModel = this.owner.owner.getViewModel();
        if (localViewModel != null) {
            UserProfileViewModel viewModel = this.owner.owner.getViewModel();
            // The uid comes from a second getViewModel call, and 0 is used only if that call
            // returns null.
            localViewModel.fetchUserState(viewModel != null ? viewModel.getUid() : 0L);
        }
        return Unit.INSTANCE;
    }
}
