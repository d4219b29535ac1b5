/*
 * Handles a tap on a feed card's goal. If the goal is offline, it shows a toast. Otherwise it
 * registers a feed-showing callback as the video player's time receiver. In both cases it then
 * sends a click pingback that carries the feed id.
 */
package app.feed.ui;

import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Goal2;

import app.pingback.EventPingback;
import app.common.util.AppUtilsKt;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FeedGoalClickListener implements View.OnClickListener {
    public final FeedCardBinder presenter;
    public final Feed feed;
    /**
     * Holds a strong reference to the callback given to the player. The player keeps only a
     * WeakReference, so without this field the callback could be garbage-collected while this
     * listener is still alive.
     */
    private Function1<Long, Unit> showFeed;

    public FeedGoalClickListener(FeedCardBinder presenter, Feed feed, int position) {
        this.presenter = presenter;

        this.feed = feed;
    }

    @Override
    public final void onClick(View view) {
        Goal2 goalInfo = this.feed.getGoalInfo();
        // state 2: the goal is offline
        if (goalInfo != null && goalInfo.getState() == 2) {
            this.presenter.adapter.showToastRes(R.string.goal_offline);
        } else {
            // Each tap creates a new callback, which replaces the one from any earlier tap in both
            // this field and the player.
            Function1<Long, Unit> showFeed = new ShowFeedLambda(this);
            this.showFeed = showFeed;
            this.presenter.adapter.getVideoPlayer().setTimeReceiver(new WeakReference<>(showFeed));
        }
        EventPingback pingback = EventPingback.obtain();
        pingback.rpage = this.presenter.adapter.getUserId();
        pingback.block3 = "dyna_blk";
        pingback.rseat = "dyna_click";
        pingback.rParam = String.valueOf(this.feed.getFeedId());
        Intrinsics.checkExpressionValueIsNotNull(pingback, "EventPingback.obta…r(item.feedId.toString())");
        // The activity's context hash is added to the pingback before it is sent.
        AppUtilsKt.applyContextHash(pingback, this.presenter.adapter.getActivity());
        pingback.send();
    }
}
