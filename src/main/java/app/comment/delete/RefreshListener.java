/*
 * Restarts the comment list on pull-to-refresh: it re-enables load-more, sets offset 0 so
 * CommentListObserver ends the refresh animation, and resets the view model.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import app.eventbus.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements OnRefreshListener {

    @Override
    public final void onRefresh(@NotNull RefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            Intrinsics.checkNotNullParameter(null, "it");
        }

        ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).setNoMoreData(false);
        activity.setScrollOffset(0);
        activity.getViewController().reset();
    }

    public RefreshListener(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
