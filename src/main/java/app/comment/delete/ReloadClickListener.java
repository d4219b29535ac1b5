/*
 * Opens the more menu on click. If the login check returns true, opening is deferred instead, by
 * storing a ReloadFeedAction as the callback that FeedObserver runs after a pending refresh.
 */
package app.comment.delete;

import android.view.View;

import com.iqiyi.flag.feed.FeedInfoActivity;

import app.pelvibex.LoginManager;

public final class ReloadClickListener implements View.OnClickListener{

    @Override
    public final void onClick(View view) {

        if (LoginManager.INSTANCE.loginWithCallback(activity, "", NoopAction.instance)) {
            activity.setOnLogoutCallback(new ReloadFeedAction(this));
        } else {
            activity.showMoreMenu();
        }

    }

    public ReloadClickListener(FeedInfoActivity activity) {
        this.activity = activity;
    }

    public final FeedInfoActivity activity;
}
