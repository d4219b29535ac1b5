/*
 * Click listener that passes the feed author's profile and the owner holder's currentIndex to the
 * holder's action listener. Both the listener and the profile are read at click time, and if
 * either is null the click does nothing.
 */
package e.k.f.B.feed;

import android.view.View;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.UserModel;

import app.bulletin.detail.ItemActionListener;

public final class CommentDanmakuUserClickListener implements View.OnClickListener {
    public final CommentDanmakuHolder owner;

    public CommentDanmakuUserClickListener(CommentDanmakuHolder owner, Feed feed) {
        this.owner = owner;
        this.feed = feed;
    }

    public final Feed feed;

    @Override
    public final void onClick(View v) {
        ItemActionListener actionListener = ((ItemActionListener)this.owner.feedActionRef.get());
        if (actionListener != null) {
            int position = owner.currentIndex;
            UserModel user = feed.getUserProfile();
            if (user != null) {
                actionListener.onUserAction(position, user);
            }
        }

    }
}
