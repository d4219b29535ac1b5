/*
 * Passed by WatchClickListener as the login callback, it toggles a goal's encouraged state and
 * then logs the tap. It finds the view model through the fragment and starts GoalStateUpdater on a
 * coroutine. The updater gets the row position, the negated encouraged flag and the goal's
 * goalSeId. An event pingback is built and sent afterwards, even when no view model was found.
 */
package app.flag.goallist;

import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import app.pingback.EventPingback;
import app.profile.viewmodel.GoalStateUpdaterKt;
import app.profile.viewmodel.ProfileViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EncourageGoalAction extends Lambda implements Function0 {
    public final WatchClickListener parent;

    public EncourageGoalAction(WatchClickListener watchClickListener) {
        super(0);
        this.parent = watchClickListener;
    }

    @Override
    public final Object invoke() {
        ProfileViewModel viewModel = GoalListFragment.viewModelOf(this.parent.binder.fragment);
        if (viewModel != null) {
            long goalSeId = this.parent.goal.getGoalSeId();
            WatchClickListener watchClickListener = this.parent;
            // The flag sent is the opposite of the current Goal2 value: an encouraged goal sends
            // false, and an unencouraged one sends true.
            PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> GoalStateUpdaterKt.GoalStateUpdater(scope, viewModel, watchClickListener.position, true ^ watchClickListener.goal.getGoalEncouraged(), goalSeId, cont));
        }
        EventPingback obtain = EventPingback.obtain();
        obtain.rpage = GoalListFragment.sourceOf(this.parent.binder.fragment);
        // block3 is "my_flag_block" only when the source is exactly "home_page"; any other source,
        // null included, gives "flagcard_blk".
        obtain.block3 = kotlin.jvm.internal.Intrinsics.areEqual(GoalListFragment.sourceOf(this.parent.binder.fragment), "home_page") ? "my_flag_block" : "flagcard_blk";
        obtain.rseat = "look_good";
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obtain, "EventPingback.obta…tsConsts.RSeat.LOOK_GOOD)");
        AppUtilsKt.applyActivityHash(obtain, this.parent.binder.fragment.getActivity());
        obtain.send();
        return Unit.INSTANCE;
    }
}
