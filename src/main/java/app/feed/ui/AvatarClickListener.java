/*
 * Handles a tap on a feed card's avatar. It first sends an EventPingback describing the tap. Then,
 * only when the card's fragment reports getAutoPlayEnabled as true and the feed has a user
 * profile, it asks LoginManager to open that user's center.
 */
package app.feed.ui;

import android.content.Context;
import android.view.View;

import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.UserModel;

import app.pelvibex.LoginManager;
import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;

public final class AvatarClickListener implements View.OnClickListener {
    public final View view;
    public final FeedCardBinder holder;
    public final Feed feed;

    public AvatarClickListener(View view, FeedCardBinder holder, Feed feed, int position) {
        this.view = view;
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public final void onClick(View v) {
        // 统计用
        EventPingback pingback = EventPingback.obtain();
        pingback.rpage = holder.adapter.getUserId();
        pingback.block3 = "dyna_blk";
        pingback.rseat = "avatar_btn";
        UserModel userProfile = feed.getUserProfile();
        // The uid is boxed so that a missing profile gives null, which String.valueOf turns into
        // the text "null" instead of failing.
        pingback.rParam = String.valueOf(userProfile != null ? Long.valueOf(userProfile.getUid()) : null);
        AppUtilsKt.applyActivityHash(pingback, holder.adapter.getActivity());
        pingback.send();

        if (holder.adapter.getAutoPlayEnabled()) {
            LoginManager loginManager = LoginManager.INSTANCE;
            Context context = view.getContext();
            UserModel profile = feed.getUserProfile();
            if (profile != null) {
                loginManager.openUserCenter(context, profile);
            }
        }
    }
}
