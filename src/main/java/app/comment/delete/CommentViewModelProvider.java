/*
 * Lazy supplier that returns the FeedDetailViewModel controller, looked up by class through the
 * activity's FeedInfoViewModel; the cast fails if getController returns another type.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;
import com.iqiyi.flag.feed.FeedInfoViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentViewModelProvider extends Lambda<Object> implements Function0<Object> {
    public final FeedInfoActivity activity;

    public CommentViewModelProvider(FeedInfoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return (FeedDetailViewModel) ((FeedInfoViewModel) this.activity.getViewModel())
                .getController(FeedDetailViewModel.class);
    }
}
