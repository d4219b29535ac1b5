/*
 * Handles a tap on one goal row. It first sends a click pingback tagged with the fragment's source
 * page and the goal's id. It then opens the goal's detail screen, unless the goal's state is 2, in
 * which case it shows a goal-not-found toast. Before opening, the list owner's user id, when
 * known, is pushed to LoginManager.
 */
package app.flag.goallist;

import app.pingback.EventPingback;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.pelvibex.LoginManager;
import app.profile.viewmodel.ProfileViewModel;
import app.passport.helper.PassportUtilsKt;
import app.common.util.AppUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.goal.GoalInfoActivity;
import kotlin.jvm.internal.Intrinsics;

public final class GoalItemClickListener implements View.OnClickListener {
    public final View view;
    public final GoalItemBinder owner;
    public final Goal2 goal;

    public GoalItemClickListener(View view, GoalItemBinder goalItemBinder, Goal2 goal2, int i) {
        this.view = view;
        this.owner = goalItemBinder;
        this.goal = goal2;
    }

    @Override
    public final void onClick(View v) {
        EventPingback pingback = EventPingback.obtain();
        pingback.rpage = GoalListFragment.sourceOf(this.owner.fragment);
        // The block name depends on the source: "home_page" gives "my_flag_block", and any other
        // source, including null, gives "flagcard_blk".
        pingback.block3 = Intrinsics.areEqual(GoalListFragment.sourceOf(this.owner.fragment), "home_page") ? "my_flag_block" : "flagcard_blk";
        pingback.rseat = "flag_click";
        pingback.rParam = String.valueOf(this.goal.getGoalSeId());
        Intrinsics.checkExpressionValueIsNotNull(pingback, "EventPingback.obta…item.goalSeId.toString())");
        AppUtilsKt.applyActivityHash(pingback, this.owner.fragment.getActivity());
        pingback.send();
        // Only state 2 is refused; every other state value navigates to the detail screen.
        if (this.goal.getState() != 2) {
            ProfileViewModel viewModelOf = GoalListFragment.viewModelOf(this.owner.fragment);
            if (viewModelOf != null) {
                // A null view model or a null user id skips the push, and navigation still
                // proceeds.
                Long userId = viewModelOf.userId;
                if (userId != null) {
                    LoginManager.INSTANCE.pushUserCenterUid(userId.longValue());
                }
            }
            GoalInfoActivity.Launcher companion = GoalInfoActivity.Launcher;
            FragmentActivity activity = this.owner.fragment.getActivity();
            // getActivity returns null once the fragment is detached, so a tap at that moment
            // throws instead of launching.
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            companion.startFromContext(activity, this.goal.getGoalSeId());
            return;
        }
        Context context = this.view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        PassportUtilsKt.showToastRes(context, R.string.goal_not_found, new Object[0], null);
    }
}
