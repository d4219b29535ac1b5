/*
 * Handles a tap on a feed card's clap button. Any feed whose state is not 0, including a null
 * state, goes through LoginManager.loginWithCallback with a ClapLambda bound to this listener.
 * State 0 only shows the feed_auditing_not_allow_operation toast.
 */
package app.feed.ui;

import android.content.Context;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;

import app.pelvibex.LoginManager;

public final class ClapClickListener implements View.OnClickListener {
    public final View view;
    public final FeedCardBinder holder;
    public final Feed feed;
    /**
     * Kept so ClapLambda can pass the card's position on to the view model.
     */
    public final int position;

    public ClapClickListener(View view, FeedCardBinder holder, Feed feed, int position) {
        this.view = view;
        this.holder = holder;
        this.feed = feed;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Integer state = feed.getState();
        if (state == null || state.intValue() != 0) {
            LoginManager loginManager = LoginManager.INSTANCE;
            Context context = view.getContext();
            loginManager.loginWithCallback(context, "", new ClapLambda(this));
        } else {
            holder.adapter.showToastRes(R.string.feed_auditing_not_allow_operation);
        }
    }
}
