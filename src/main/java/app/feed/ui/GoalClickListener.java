/*
 * Handles a tap on a feed card's goal. A goal in state 2 only shows the goal_offline toast. Any
 * other goal, or no goal info at all, opens GoalInfoActivity and then sends an EventPingback for
 * the tap, so taps in the state 2 branch are not counted.
 */
package app.feed.ui;

import android.content.Context;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.goal.GoalInfoActivity;

import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import app.pingback.EventPingback;

public final class GoalClickListener implements View.OnClickListener {
    public final View view;
    public final FeedCardBinder holder;
    public final Feed feed;

    public GoalClickListener(View view, FeedCardBinder holder, Feed feed, int position) {
        this.view = view;
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public final void onClick(View v) {
        Goal2 goalInfo = feed.getGoalInfo();
        if (goalInfo != null && goalInfo.getState() == 2) {
            Context context = view.getContext();
            String message = holder.adapter.getString(R.string.goal_offline);
            PassportUtilsKt.showToast(context, message, null);
        } else {
            Context context = view.getContext();
            Goal2 launchGoalInfo = feed.getGoalInfo();
            GoalInfoActivity.Launcher.startFromContext(
                    context,
                    launchGoalInfo != null ? launchGoalInfo.getGoalSeId() : -1L
            );
            // 统计用
            EventPingback pingback = EventPingback.obtain();
            pingback.rpage = holder.adapter.getUserId();
            AppUtilsKt.applyActivityHash(pingback, holder.adapter.getActivity());
            pingback.block3 = "dyna_blk";
            pingback.rseat = "flag_click";
            Goal2 pingbackGoalInfo = feed.getGoalInfo();
            // rParam holds the goal id as text, or stays null when the feed has no goal info.
            pingback.rParam = pingbackGoalInfo != null ? String.valueOf(pingbackGoalInfo.getGoalSeId()) : null;
            pingback.send();
        }
    }
}
