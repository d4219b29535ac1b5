/*
 * Toggles the like on the shown feed after a click. A feed whose state is exactly 0 is refused
 * with a toast. Otherwise the new state is the opposite of the like icon's current selection. If
 * the login check returns true, the toggle is stored as the activity's callback to run later;
 * otherwise it goes to the view model at once.
 */
package app.comment.delete;

import android.view.View;
import android.widget.ImageView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.feed.FeedInfoActivity;

import app.passport.helper.PassportUtilsKt;
import app.eventbus.ViewIds;
import app.pelvibex.LoginManager;
import kotlin.jvm.internal.Intrinsics;

public final class LikeClickListener implements View.OnClickListener {
    public final FeedInfoActivity activity;

    @Override
    public final void onClick(View view) {
        boolean likeState;
        Feed feed = activity.getViewController().feed;
        Integer state;
        if (feed != null) {
            state = feed.getState();
        } else {
            state = null;
        }
        // Only a non-null state equal to 0 reaches the toast; a missing feed, a null state or any
        // other value goes on to the toggle.
        if (!(state == null || state.intValue() != 0)) {
            PassportUtilsKt.showToastRes(activity, R.string.feed_auditing_not_allow_operation, new Object[0], null);
        } else {
            ImageView likeView = (ImageView)
                    activity.findViewById(ViewIds.iv_feed_like);
            Intrinsics.checkExpressionValueIsNotNull(likeView, "iv_feed_like");
            likeState = !likeView.isSelected();
            if(LoginManager.INSTANCE.loginWithCallback(activity, "", NoopAction.instance)){
                activity.setOnLogoutCallback((kotlin.jvm.functions.Function0) new RefreshLiveAction(
                        this, likeState));
            }else{
                activity.getViewController().updateFollow(likeState);
            }
        }
        // Sent for every click, including refused ones.
        activity.sendClickPingback("commentinput_blk", "like", null);
    }

    public LikeClickListener(FeedInfoActivity activity) {
        this.activity = activity;
    }
}
