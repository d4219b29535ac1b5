/*
 * Retries loading the feed detail when the feed loading view asks for another attempt, by asking
 * the view model to fetch the feed again.
 */
package app.comment.delete;

import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.feed.FeedInfoActivity;

public final class FeedRetryListener implements LoadingView.LoadingListener {

    @Override
    public final boolean oneMoreTime() {
        activity.getViewController().fetchFeed();
        return true;
    }

    public FeedRetryListener(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
