/*
 * Callback that CommentClickListener hands to the video player; given a Number, it opens
 * FeedInfoActivity for the listener's feed with that value, choosing the last flag from the feed's
 * comment count.
 */
package app.feed.ui;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.feed.FeedInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CommentLambda extends Lambda implements Function1 {
    public final CommentClickListener owner;

    public CommentLambda(CommentClickListener owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a Number; its long value is passed unchanged to startWithFeed.
        long pageNumber = ((Number) o).longValue();
        Feed.Statistics statistics = owner.feed.getStatistics();
        // Only statistics that exist and report zero comments select true; null statistics fall to
        // the else branch and select false.
        if (statistics != null && statistics.getCommentCount() == 0) {//没有评论的话进入评论详情页
            FeedInfoActivity.Companion companion = FeedInfoActivity.Companion;
            android.support.v4.app.FragmentActivity activity = owner.holder.adapter.getActivity();
            // Without a host activity there is nothing to launch from, so a NullPointerException
            // is thrown instead.
            if (activity == null) {
                throw new NullPointerException();
            }
            companion.startWithFeed(activity, owner.feed, pageNumber, true);
        } else {//否则就进入评论页
            FeedInfoActivity.Companion companion = FeedInfoActivity.Companion;
            android.support.v4.app.FragmentActivity activity = owner.holder.adapter.getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }
            companion.startWithFeed(activity, owner.feed, pageNumber, false);
        }
        return Unit.INSTANCE;
    }
}
