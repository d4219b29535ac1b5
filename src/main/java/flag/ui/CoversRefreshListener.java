package flag.ui;

import org.jetbrains.annotations.NotNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Load-more callback for the covers list: it loads the next page of covers through the fragment's view model
 * (loadGoalDetails), which FlagCoversObserver ends with finishLoadMore.
 */
public final class CoversRefreshListener implements OnLoadMoreListener {
    public final SelectFlagCoverFragment $receiver;

    @Override
    public final void onLoadMore(@NotNull RefreshLayout it) {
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
