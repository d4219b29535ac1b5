/*
 * Ends the comment list's pull-to-refresh or load-more animation when a comment fetch settles. On
 * SUCCESS it hides the loading view, redraws the whole adapter and shows the empty state if the
 * view model holds no comments; on ERROR it shows the error state. The activity's scroll offset
 * picks which animation to finish: RefreshListener and CommentRetryListener set it to 0, and
 * LoadMoreListener sets it to 1.
 */
package app.comment.delete;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;

public final class CommentListObserver<T> implements Observer<T> {

    @Override
    public void onChanged(Object resource) {
        Status status = resource == null ? null : ((Resource) resource).getStatus();
        if (status == Status.SUCCESS) {
            // Offset 0 means a refresh started the fetch, so finishRefresh is called; any other
            // value means load-more.
            if (activity.getScrollOffset() == 0) {
                ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).finishRefresh();
            } else {
                ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).finishLoadMore();
            }

            ((LoadingView) activity.getCachedView(ViewIds.loading_comment)).hideLoading();

            RecyclerView.Adapter adapter = activity.getCommentAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            // Runs after hideLoading, so the empty placeholder is the last state applied to the
            // loading view.
            if (activity.getViewController().comments.isEmpty()) {
                ((LoadingView) activity.getCachedView(ViewIds.loading_comment)).showEmptyStatus(null, 0, null);
            }
        }else{
            status = resource == null ? null : ((Resource) resource).getStatus();
            if (status == Status.ERROR) {
                if (activity.getScrollOffset() == 0) {
                    ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).finishRefresh();
                } else {
                    ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).finishLoadMore();
                }

                ((LoadingView) activity.getCachedView(ViewIds.loading_comment)).showErrorStatus(null, 0);
            }
        }
    }

    public CommentListObserver(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
