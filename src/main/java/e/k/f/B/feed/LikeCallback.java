/*
 * Like-button listener for one feed item: likes can always be triggered, and each isLiking check
 * reports the item's vertical position and feed to the item-action listener before answering true.
 */
package e.k.f.B.feed;

import com.iqiyi.flag.app.view.LikeView;
import com.iqiyi.flag.data.model.Feed;

import app.bulletin.detail.ItemActionListener;

public final class LikeCallback implements LikeView.LikeListener {
    public final PlayerItemState holder;
    public final Feed feed;

    @Override
    public boolean canTriggerLike() {
        return true;
    }

    @Override
    public boolean isLiking() {
        // The listener is held weakly; once it is collected nothing is reported, but true is still
        // returned.
        ItemActionListener listener = this.holder.feedActionRef.get();
        if (listener != null) {
            listener.onItemSelect(this.holder.playerPosition.getVPosition(), this.feed);
        }

        return true;
    }

    @Override
    public void onLikeTriggered() {
    }

    @Override
    public void onLikeCancelled() {
    }

    public LikeCallback(PlayerItemState holder, Feed feed) {
        this.holder = holder;
        this.feed = feed;
    }
}
