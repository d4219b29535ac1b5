/*
 * One-argument callback that opens FeedInfoActivity for its owner's feed, passing the received
 * Number as a long and false as the last flag. It throws NullPointerException when the owner's
 * adapter has no activity.
 */
package app.feed.ui;

import com.iqiyi.flag.feed.FeedInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowFeedLambda extends Lambda implements Function1 {
    public final FeedGoalClickListener owner;

    public ShowFeedLambda(FeedGoalClickListener owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        long pageNumber = ((Number) o).longValue();
        FeedInfoActivity.Companion companion = FeedInfoActivity.Companion;
        android.support.v4.app.FragmentActivity activity = owner.presenter.adapter.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        companion.startWithFeed(activity, owner.feed, pageNumber, false);
        return Unit.INSTANCE;
    }
}
