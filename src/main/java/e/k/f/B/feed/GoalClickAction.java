/*
 * No-argument function that hands the feed's goal and the owner holder's lastIndex to the holder's
 * action listener. Unlike the comment-danmaku variant, it reads lastIndex rather than
 * currentIndex. It does nothing if the listener is gone or the goal is null.
 */
package e.k.f.B.feed;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Goal2;

import app.bulletin.detail.ItemActionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoalClickAction extends Lambda implements Function0 {
    public final DanmakuViewHolder owner;

    public GoalClickAction(DanmakuViewHolder owner, Feed feed) {
        super(0);
        this.owner = owner;
        this.feed = feed;
    }

    public final Feed feed;

    @Override
    public final Object invoke() {
        ItemActionListener actionListener = ((ItemActionListener)owner.feedActionRef.get());
        if (actionListener != null) {
            int position = owner.lastIndex;
            Goal2 goal = feed.getGoalInfo();
            if (goal != null) {
                actionListener.onGoalAction(position, goal);
            }
        }

        return Unit.INSTANCE;
    }
}
