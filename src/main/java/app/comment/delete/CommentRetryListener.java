/*
 * Retries the comment list from the start when the comment loading view asks for another attempt:
 * it re-enables load-more, sets offset 0 so the result is treated as a refresh, and resets the
 * view model.
 */
package app.comment.delete;

import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;

public final class CommentRetryListener implements LoadingView.LoadingListener {

    @Override
    public final boolean oneMoreTime() {
        ((SmartRefreshLayout) activity.findViewById(ViewIds.ptr_comment)).setNoMoreData(false);
        activity.setScrollOffset(0);
        FeedDetailViewModel viewModel = activity.getViewController();
        viewModel.reset();
        return true;
    }

    public CommentRetryListener(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
