/*
 * Shows a new comment count: onChanged stores it in the current feed's statistics, when both
 * exist, and writes the formatted, styled count text into the cached comment-count view.
 */
package app.comment.delete;

import android.arch.lifecycle.Observer;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.feed.FeedInfoActivity;

import java.util.Arrays;

import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;

public final class CommentCountTextObserver<T> implements Observer<T> {

    @Override
    public void onChanged(Object commentCount) {
        Feed feed = activity.getViewController().feed;
        if (feed != null) {
            Feed.Statistics statistics = feed.getStatistics();
            if (statistics != null) {
                // A null count is stored as 0 and also shown as 0, so the statistics and the label
                // stay in step.
                statistics.setCommentCount(commentCount != null ? ((Integer) commentCount).intValue() : 0);
            }
        }
        ((TextView) activity.getCachedView(ViewIds.tv_comment)).setText(AppUtilsKt.commentCountStyle(String.
                format(activity.getString(R.string.feed_comment_count), Arrays.copyOf(new Object[]{commentCount == null ? 0 : commentCount}, 1))));
        
    }

    public CommentCountTextObserver(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
