/*
 * Redraws one row of the comment list when a count-carrying resource succeeds: onChanged reads the
 * Integer payload of a SUCCESS resource and asks the activity's comment adapter to redraw the item
 * at that position.
 */
package app.comment.delete;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.feed.FeedInfoActivity;

public final class CommentCountAdapterObserver<T> implements Observer<T> {

    @Override
    public void onChanged(Object resource) {
        // A null resource yields a null status, so nothing happens for it, for a null payload, or
        // for any non-SUCCESS state.
        Status status = resource == null ? null : ((Resource) resource).getStatus();
        if (status == Status.SUCCESS) {
            Integer data = (Integer) ((Resource) resource).getData();
            if (data != null) {
                int count = data;
                RecyclerView.Adapter adapter = activity.getCommentAdapter();
                if (adapter != null) {
                    adapter.notifyItemChanged(count);
                }
            }
        }
    }

    public CommentCountAdapterObserver(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
