/*
 * Reloads the goals tab and refreshes the flag-dynamics tab of the profile pager for the profile's
 * user id, on any emission. The emitted value itself is ignored.
 */
package app.flag.goallist;

import android.arch.lifecycle.Observer;

import app.profile.tabs.ProfilePagerAdapter;
import app.profile.viewmodel.UserProfileViewModel;

public final class RefreshCountsObserver<T> implements Observer<T> {
    public final ProfileFragment owner;

    public RefreshCountsObserver(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public void onChanged(Object o) {
        Void ignored = (Void) o;
        ProfilePagerAdapter pagerAdapter = this.owner.getPagerAdapter();
        // Nothing happens until the pager adapter exists.
        if (pagerAdapter != null) {
            long j;
            UserProfileViewModel viewModel = this.owner.getViewModel();
            if (viewModel != null) {
                j = viewModel.getUid();
            } else {
                // With no view model, both tabs are reloaded for id 0 rather than skipped.
                j = 0;
            }
            pagerAdapter.getGoalsFragment().reload(Long.valueOf(j));
            pagerAdapter.getFlagDynamicsFragment().refreshData(Long.valueOf(j));
        }
    }
}
