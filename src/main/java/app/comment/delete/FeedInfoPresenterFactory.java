/*
 * Zero-argument factory that builds a new LinkExtrasReader for the stored feed info activity on
 * every call, so no reader is shared between calls.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;

import app.link.LinkExtrasReader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedInfoPresenterFactory extends Lambda<Object> implements Function0<Object> {
    public final FeedInfoActivity activity;

    public FeedInfoPresenterFactory(FeedInfoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return new LinkExtrasReader(activity);
    }
}
