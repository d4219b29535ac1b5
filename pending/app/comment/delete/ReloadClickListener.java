package app.comment.delete;

import android.view.View;

import com.iqiyi.flag.feed.FeedInfoActivity;

import app.pelvibex.LoginManager;

/**
 * Opens the more menu now, or defers it until the feed reloads when login returns true.
 */
public final class ReloadClickListener implements View.OnClickListener{

    @Override
    public final void onClick(View view) {

        // NoopAction is passed so the login callback itself does nothing.
        if (LoginManager.loginWithCallback$default(LoginManager.INSTANCE, activity, null, NoopAction.instance, 2)) {
            FeedInfoActivity.setOnLogoutCallback(activity, new ReloadFeedAction(this));
        } else {
            FeedInfoActivity.showMoreMenu(activity);
        }

    }

    public ReloadClickListener(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
