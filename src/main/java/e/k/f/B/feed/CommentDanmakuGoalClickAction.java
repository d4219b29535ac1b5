/*
 * No-argument function that, when invoked, sends the feed's goal to the owner holder's action
 * listener along with the holder's currentIndex. Nothing happens when the listener reference
 * yields null or the feed has no goal.
 */
package e.k.f.B.feed;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Goal2;

import app.bulletin.detail.ItemActionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentDanmakuGoalClickAction extends Lambda implements Function0 {
    public final CommentDanmakuHolder owner;

    public CommentDanmakuGoalClickAction(CommentDanmakuHolder owner, Feed feed) {
        super(0);
        this.owner = owner;
        this.feed = feed;
    }

    public final Feed feed;

    @Override
    public final Object invoke() {
        ItemActionListener actionListener = ((ItemActionListener)owner.feedActionRef.get());
        if (actionListener != null) {
            int position = this.owner.currentIndex;
            Goal2 goal = feed.getGoalInfo();
            if (goal != null) {
                actionListener.onGoalAction(position, goal);
            }
        }

        // Function0 must return an object, and Unit.INSTANCE is the Kotlin value for "no result".
        return Unit.INSTANCE;    }
}
