/*
 * Zero-argument factory that builds a new LinkExtrasReader for the stored feed detail activity on
 * every call, so no reader is shared between calls.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedDetailActivity;

import app.link.LinkExtrasReader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedDetailPresenterFactory extends Lambda<Object> implements Function0<Object> {
    public FeedDetailPresenterFactory(FeedDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final FeedDetailActivity activity;

    @Override
    public Object invoke() {
        return new LinkExtrasReader(activity);
    }

}
