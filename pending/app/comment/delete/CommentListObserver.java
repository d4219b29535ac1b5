package app.comment.delete;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.feed.FeedInfoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.eventbus.ViewIds;

/**
 * Finishes the refresh layout and updates the comment loading view for each comment result.
 */
public final class CommentListObserver<T> implements Observer {

    @Override
    public void onChanged(Object resource) {
        Status status = resource == null ? null : ((Resource) resource).getStatus();
        if (status == Status.SUCCESS) {
            // Offset 0 comes from refresh, retry or feed load, and 1 from load-more; the two paths
            // finish the layout through different calls.
            if (FeedInfoActivity.getScrollOffset(activity) == 0) {
                ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).c();
            } else {
                ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).a();
            }

            ((LoadingView) activity.getCachedView(ViewIds.loading_comment)).hideLoading();

            RecyclerView.a_2 adapter = FeedInfoActivity.getCommentAdapter(activity);
            // The adapter can be null before it has been set up; it is then skipped.
            if (adapter != null) {
                adapter.a_5.a();
            }

            // An empty list shows the empty status after the loading view is hidden.
            if (FeedInfoActivity.getViewModel(activity).comments.isEmpty()) {
                LoadingView.showEmptyStatusWithDefaults$default((LoadingView) activity.getCachedView(ViewIds.loading_comment), (String) null, 0, (String) null, 7);
            }
        }else{
            status = resource == null ? null : ((Resource) resource).getStatus();
            if (status == Status.ERROR) {
                // Errors finish the layout by the same offset rule, so the refresh or load-more
                // indicator does not hang.
                if (FeedInfoActivity.getScrollOffset(activity) == 0) {
                    ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).c();
                } else {
                    ((SmartRefreshLayout) activity.getCachedView(ViewIds.ptr_comment)).a();
                }

                LoadingView.showErrorStatusWithDefaults$default((LoadingView) activity.getCachedView(ViewIds.loading_comment), (String) null, 0, 3);
            }
        }
    }

    public CommentListObserver(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
