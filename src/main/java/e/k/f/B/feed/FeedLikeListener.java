/*
 * Like-button listener that reports to the owner holder's action listener, passing the holder's
 * lastIndex and the feed. canTriggerLike sends onFeedAction and isLiking sends onItemSelect, and
 * each returns true whether or not a listener was reachable. The trigger and cancel callbacks do
 * nothing.
 */
package e.k.f.B.feed;

import com.iqiyi.flag.app.view.LikeView;
import com.iqiyi.flag.data.model.Feed;

import app.bulletin.detail.ItemActionListener;

public final class FeedLikeListener implements LikeView.LikeListener {
    public final DanmakuViewHolder owner;

    public FeedLikeListener(DanmakuViewHolder owner, Feed feed) {
        this.owner = owner;
        this.feed = feed;
    }

    public final Feed feed;

    @Override
    public boolean canTriggerLike() {
        ItemActionListener actionListener = ((ItemActionListener)this.owner.feedActionRef.get());

        if (actionListener != null) {
            actionListener.onFeedAction(this.owner.lastIndex, this.feed);
        }

        return true;
    }

    @Override
    public boolean isLiking() {
        ItemActionListener actionListener = ((ItemActionListener)this.owner.feedActionRef.get());

        if (actionListener != null) {
            actionListener.onItemSelect(this.owner.lastIndex, this.feed);
        }

        return true;
    }

    @Override
    public void onLikeTriggered() {
    }

    @Override
    public void onLikeCancelled() {
    }
}
