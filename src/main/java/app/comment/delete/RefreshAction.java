/*
 * Zero-argument callback that asks the activity's view controller to reload the feed through
 * fetchFeed; the Job is discarded, so the callback returns before loading ends.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda<Object> implements Function0<Object> {
    public final FeedInfoActivity activity;

    public RefreshAction(FeedInfoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.activity.getViewController().fetchFeed();
        return Unit.INSTANCE;
    }
}
