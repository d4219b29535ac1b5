/*
 * Runnable that opens the activity's comment dialog for the stored feed with no replied-to
 * comment, so the editor starts a top-level comment.
 */
package app.comment.delete;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.feed.FeedInfoActivity;

public final class LoadFeedRunnable implements Runnable {
    public final FeedInfoActivity activity;
    public final Feed feed;

    public LoadFeedRunnable(FeedInfoActivity activity, Feed feed) {
        this.activity = activity;
        this.feed = feed;
    }

    @Override
    public final void run() {
        activity.showCommentDialog(feed, null);
    }
}
