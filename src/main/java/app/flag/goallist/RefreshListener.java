/*
 * Handles pull-to-refresh on the profile page. Without a network it only finishes the refresh
 * indicator. Otherwise it asks the host's view model to refresh and reloads both pager tabs, the
 * goals list and the flag dynamics list; a null view model or a null adapter is skipped on its
 * own.
 */
package app.flag.goallist;

import com.app.flag.R;
import app.pelvibex.LoginManager;
import app.feed.ui.BaseProfileFeedFragment;
import app.profile.tabs.ProfilePagerAdapter;
import app.profile.viewmodel.UserProfileViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

public final class RefreshListener implements OnRefreshListener {
    public final ProfileFragment host;

    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        // When offline nothing is reloaded, so finishing the refresh here is the only thing that
        // ends the pull gesture's indicator.
        if (!LoginManager.INSTANCE.isNetworkAvailable()) {
            ((SmartRefreshLayout) host.getView().findViewById(R.id.srl_profile_page)).finishRefresh();
        } else {
            UserProfileViewModel viewModel = host.getViewModel();
            if (viewModel != null) {
                viewModel.refresh();
            }
            // The adapter's getters create each tab fragment lazily on first use, so this may
            // build a tab fragment that has not been shown yet.
            ProfilePagerAdapter pagerAdapter = host.getPagerAdapter();
            if (pagerAdapter != null) {
                pagerAdapter.getGoalsFragment().reload(null);
                pagerAdapter.getFlagDynamicsFragment().refreshData(null);
            }
        }
    }

    public RefreshListener(ProfileFragment host) {
        this.host = host;
    }
}
