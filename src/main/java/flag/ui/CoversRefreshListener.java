package flag.ui;

import org.jetbrains.annotations.NotNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Refresh callback for the covers list: it reloads goal details through the fragment's view model.
 */
public final class CoversRefreshListener implements OnRefreshListener {
    public final SelectFlagCoverFragment $receiver;

    @Override
    public final void onRefresh(@NotNull RefreshLayout it) {
        // A null layout throws. A missing view model skips the reload.
        if (it != null) {
            GoalEditViewModel viewModel = $receiver.viewModel;
            if (viewModel != null) {
                viewModel.loadGoalDetails();
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
    }

    public CoversRefreshListener(SelectFlagCoverFragment receiver$0) {
        $receiver = receiver$0;
    }
}
