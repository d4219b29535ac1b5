package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.jetbrains.annotations.NotNull;

import app.eventbus.ViewIds;
import e.s.a.a.g.b_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Load-more handler for the comment list; the offset it sets tells CommentListObserver how to
 * finish the result.
 */
public final class LoadMoreListener implements b_2 {

    @Override
    public final void a(@NotNull RefreshLayout refreshLayout) {
        boolean uncomplete;
        if (refreshLayout == null) {
            Intrinsics.throwParameterIsNullException("it");
        }

        // Offset 1 marks this as a load-more.
        FeedInfoActivity.setScrollOffset(activity, 1);
        FeedDetailViewModel viewModel = FeedInfoActivity.getViewModel(activity);
        if (viewModel.hasMore) {
            viewModel.fetchComments();
            uncomplete = true;
        } else {
            uncomplete = false;
        }

        // With no more pages no fetch starts, so no result will reach CommentListObserver; the
        // layout is finished here instead.
        if (!uncomplete) {
            ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).b();
        }

    }

    public LoadMoreListener(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
