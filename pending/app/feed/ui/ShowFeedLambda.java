package app.feed.ui;

import com.iqiyi.flag.feed.FeedInfoActivity;

import g.Unit;
import g.g.a.Function1;
import g.g.b.Lambda;

/**
 * Receives a Number, read as a long page number, and opens the feed info screen with the false
 * flag and argument 8.
 */
public final class ShowFeedLambda extends Lambda implements Function1 {
    public final FeedGoalClickListener owner;

    public ShowFeedLambda(FeedGoalClickListener owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        long pageNumber = ((Number) o).longValue();
        FeedInfoActivity.Companion companion = FeedInfoActivity.companion;
        a.b.i.a.m_2 activity = owner.presenter.adapter.getActivity();
        // A null activity throws NullPointerException instead of skipping the launch.
        if (activity == null) {
            throw new NullPointerException();
        }
        FeedInfoActivity.Companion.startWithFeedDefault(
                companion,
                activity,
                owner.feed,
                pageNumber,
                false,
                8
        );
        return Unit.INSTANCE;
    }
}
