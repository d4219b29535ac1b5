/*
 * The deferred action that ReloadClickListener stores: when invoked, it opens the more menu
 * through the listener's activity and returns Unit.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadFeedAction extends Lambda implements Function0{

    @Override
    public Object invoke() {
        listener.activity.showMoreMenu();
        return Unit.INSTANCE;
    }

    public ReloadFeedAction(ReloadClickListener listener) {
        super(0);
        this.listener = listener;
    }

    public final ReloadClickListener listener;
}
