/*
 * Handles a load-more gesture on the comment list: it marks the next fetch result as load-more and
 * fetches the next comment page when the view model reports more.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.jetbrains.annotations.NotNull;

import app.eventbus.ViewIds;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreListener implements OnLoadMoreListener {

    @Override
    public final void onLoadMore(@NotNull RefreshLayout refreshLayout) {
        boolean uncomplete;
        if (refreshLayout == null) {
            Intrinsics.throwNpe("it");
        }

        // Offset 1 makes CommentListObserver call finishLoadMore instead of finishRefresh.
        activity.setScrollOffset(1);
        FeedDetailViewModel viewModel = activity.getViewController();
        // With no more pages no fetch starts, so the load-more animation is finished directly
        // below.
        if (viewModel.hasMore) {
            viewModel.fetchComments();
            uncomplete = true;
        } else {
            uncomplete = false;
        }

        if (!uncomplete) {
            ((SmartRefreshLayout) activity.findViewById(ViewIds.ptr_comment)).finishLoadMore();
        }

    }

    public LoadMoreListener(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
