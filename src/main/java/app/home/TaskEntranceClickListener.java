/*
 * Handles a tap on the daily task entrance. It reads the current task icon state, reports it in a
 * click pingback, opens DailyTaskActivity, and then resets the icon state and the shown-today
 * preference. The pingback is sent before the activity check, so it goes out even if the activity
 * is gone and the start throws.
 */
package app.home;

import app.pingback.EventPingback;

import android.arch.lifecycle.LiveData;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.iqiyi.flag.dailytask.DailyTaskActivity;
import com.iqiyi.flag.data.local.PrefSettings;

import app.goals.paging.RecommendViewModel;

import app.common.util.AppUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TaskEntranceClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public TaskEntranceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecommendViewModel viewModel = this.fragment.getRecommendViewModel();
        LiveData taskIconState;
        Integer state;
        // A missing view model, LiveData or value all fall back to 0, so there is always a state
        // for the bit tests below.
        if (viewModel == null || (taskIconState = viewModel.observableTaskIconState) == null || (state = (Integer) taskIconState.getValue()) == null) {
            state = 0;
        }

        Intrinsics.checkExpressionValueIsNotNull(state, "popularViewController?.o…alue ?: DAILY_TASK_NORMAL");

        Integer numLabel = null;
        // Bit 2 takes precedence over bit 1: state 3 reports 2, state 1 reports 1, and state 0 has
        // no label and is sent as 0.
        if ((state & 2) != 0) {
            numLabel = 2;
        } else if ((state & 1) != 0) {
            numLabel = 1;
        }

        EventPingback pingback = EventPingback.obtain();
        Intrinsics.checkExpressionValueIsNotNull(pingback, "EventPingback.obtain()");
        AppUtilsKt.applyContextHash(pingback, this.fragment.getActivity());
        pingback.rpage = "home_page";
        pingback.block3 = "guide_blk";
        pingback.rseat = "task_entrance";
        pingback.rParam = String.valueOf(numLabel != null ? numLabel : 0);
        pingback.send();

        DailyTaskActivity.Companion companion = DailyTaskActivity.Companion;
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        companion.start(activity);

        RecommendViewModel viewModel1 = this.fragment.getRecommendViewModel();
        if (viewModel1 != null) {
            // Runs after the activity starts; the view model is fetched again, and if it is null
            // the reset is skipped.
            viewModel1.updateTaskIconState(1, false);
        }
        PrefSettings.INSTANCE.setDAILY_TASK_SHOWN_TODAY(false);
    }
}
