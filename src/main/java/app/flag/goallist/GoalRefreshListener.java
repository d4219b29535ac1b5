/*
 * Handles the refresh layout's load-more gesture for GoalListFragment by asking the view model for
 * more goals with loadGoals(false). Without a view model it returns and does nothing.
 */
package app.flag.goallist;

import app.profile.viewmodel.ProfileViewModel;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class GoalRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final GoalListFragment fragment;

    public GoalRefreshListener(GoalListFragment goalListFragment) {
        this.fragment = goalListFragment;
    }

    @Override
    public final void onLoadMore(@NotNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            ProfileViewModel viewModel = GoalListFragment.viewModelOf(this.fragment);
            if (viewModel != null) {
                viewModel.loadGoals(false);
                return;
            }
            return;
        }
        // A null layout makes the null-check helper throw.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }
}
