package app.feed.ui;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.feed.FeedInfoActivity;

import g.Unit;
import g.g.a.Function1;
import g.g.b.Lambda;

/**
 * Receives a Number, read as a long page number, and opens the feed info screen with it.
 */
public final class CommentLambda extends Lambda implements Function1 {
    public final CommentClickListener owner;

    public CommentLambda(CommentClickListener owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        long pageNumber = ((Number) o).longValue();
        Feed.Statistics statistics = owner.feed.getStatistics();
        // Null statistics also take the else branch, as does any nonzero count.
        if (statistics != null && statistics.getCommentCount() == 0) {//没有评论的话进入评论详情页
            FeedInfoActivity.Companion companion = FeedInfoActivity.companion;
            a.b.i.a.m_2 activity = owner.holder.adapter.getActivity();
            // A null activity throws NullPointerException instead of skipping the launch.
            if (activity == null) {
                throw new NullPointerException();
            }
            companion.startWithFeed(activity, owner.feed, pageNumber, true);
        } else {//否则就进入评论页
            FeedInfoActivity.Companion companion = FeedInfoActivity.companion;
            a.b.i.a.m_2 activity = owner.holder.adapter.getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }
            FeedInfoActivity.Companion.startWithFeedDefault(companion, activity, owner.feed, pageNumber, false, 8);
        }
        return Unit.INSTANCE;
    }
}
