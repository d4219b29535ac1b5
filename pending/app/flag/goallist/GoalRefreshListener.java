package app.flag.goallist;

import app.profile.viewmodel.ProfileViewModel;
import g.g.b.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Pull-to-refresh callback for srl_profile_flag. A null layout ends in throw null.
 */
public final class GoalRefreshListener implements e.s.a.a.g.b_2 {
    public final GoalListFragment fragment;

    public GoalRefreshListener(GoalListFragment goalListFragment) {
        this.fragment = goalListFragment;
    }

    @Override
    public final void a(@NotNull e.s.a.a.a.i_2 refreshLayout) {
        if (refreshLayout != null) {
            ProfileViewModel viewModel = GoalListFragment.viewModelOf(this.fragment);
            if (viewModel != null) {
                // Passes false, where refreshGoals passes true. It leaves viewModel.userId
                // unchanged.
                viewModel.loadGoals(false);
                return;
            }
            return;
        }
        Intrinsics.a("it");
        throw null;
    }
}
