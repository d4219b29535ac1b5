/*
 * Click listener that passes the feed author's profile and the owner holder's lastIndex to the
 * holder's action listener. If the listener has been collected or the profile is null, the click
 * does nothing. It mirrors the comment-danmaku version but uses lastIndex.
 */
package e.k.f.B.feed;

import android.view.View;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.UserModel;

import app.bulletin.detail.ItemActionListener;

public final class UserClickListener implements View.OnClickListener {
    public final DanmakuViewHolder owner;

    public UserClickListener(DanmakuViewHolder owner, Feed feed) {
        this.owner = owner;
        this.feed = feed;
    }

    public final Feed feed;

    @Override
    public final void onClick(View v) {
        ItemActionListener actionListener = ((ItemActionListener)this.owner.feedActionRef.get());
        if (actionListener != null) {
            int position = this.owner.lastIndex;
            UserModel user = feed.getUserProfile();
            if (user != null) {
                actionListener.onUserAction(position, user);
            }
        }

    }
}
