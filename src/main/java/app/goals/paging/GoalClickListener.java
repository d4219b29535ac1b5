/*
 * Handles a tap on a popular-goal row by opening the goal detail screen for that goal's id and
 * then sending a click event. The view holder's item view supplies the context for starting the
 * screen, and the tapped view supplies the context attached to the event, so the screen is
 * launched before the event is built and sent.
 */
package app.goals.paging;

import android.content.Context;
import android.view.View;

import com.iqiyi.flag.data.model.PopularGoal;
import com.iqiyi.flag.goal.GoalInfoActivity;

import app.common.util.AppUtilsKt;
import app.pingback.EventPingback;
import kotlin.jvm.internal.Intrinsics;

public final class GoalClickListener implements View.OnClickListener {
    public GoalClickListener(PopularAdapter.GoalViewHolder viewHolder, PopularGoal goal) {
        this.viewHolder = viewHolder;
        this.goal = goal;
    }
    
    @Override
    public final void onClick(View it) {
        GoalInfoActivity.Launcher launcher = GoalInfoActivity.Launcher;
        View itemView = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The detail screen starts from the holder's item view context, so the holder must be
        // bound to a view when the click arrives.
        Context context = itemView.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        launcher.startFromContext(context, goal.getGoalId());
        EventPingback jPingback = EventPingback.obtain();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jPingback, "EventPingback.obtain()");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
        AppUtilsKt.applyContextHash(jPingback, it.getContext());
        // The event is tagged as a flag click in the hot flag block of the home page, with the
        // goal id as text, for example rParam "42" for goal 42.
        jPingback.rpage = "home_page";
        jPingback.block3 = "hot_flag_block";
        jPingback.rseat = "flag_click";
        jPingback.rParam = String.valueOf(goal.getGoalId());
        jPingback.send();
    }
    
    public final PopularGoal goal;
    
    public final PopularAdapter.GoalViewHolder viewHolder;
}
