/*
 * Deferred action built from a LikeClickListener; it calls updateFollow on the owner activity's
 * view controller with the boolean captured at construction and returns Unit.
 */
package app.comment.delete;

import com.iqiyi.flag.feed.FeedInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshLiveAction extends Lambda<Object> implements Function0<Object> {
    public final boolean enabled;
    public final LikeClickListener owner;

    @Override
    public Object invoke() {
        this.owner.activity.getViewController().updateFollow(this.enabled);
        return Unit.INSTANCE;
    }

    public RefreshLiveAction(LikeClickListener owner, boolean enabled) {
        super(0);
        this.owner = owner;
        this.enabled = enabled;
    }
}
