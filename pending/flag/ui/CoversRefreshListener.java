package flag.ui;

import org.jetbrains.annotations.NotNull;

import e.s.a.a.g.b_2;
import e.s.a.a.a.RefreshLayout;
import g.g.b.Intrinsics;

/**
 * Refresh callback for the covers list: it reloads goal details through the fragment's view model.
 */
public final class CoversRefreshListener implements b_2 {
    public final SelectFlagCoverFragment $receiver;

    @Override
    public final void a(@NotNull RefreshLayout it) {
        // A null layout throws. A missing view model skips the reload.
        if (it != null) {
            GoalEditViewModel viewModel = SelectFlagCoverFragment.getViewModel($receiver);
            if (viewModel != null) {
                viewModel.loadGoalDetails();
            }
        } else {
            Intrinsics.a("it");
            throw null;
        }
    }

    public CoversRefreshListener(SelectFlagCoverFragment receiver$0) {
        $receiver = receiver$0;
    }
}
