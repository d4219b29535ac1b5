/*
 * Applies the encourage toggle of one goal at once and rolls it back on failure. The resource
 * carries a Pair of the goal's position in the view model's goals list and whether the action
 * encourages. LOADING moves that goal's count one step in the action's direction and flips its
 * encouraged flag. ERROR moves the count the opposite way, flips the flag back and shows an
 * operation-failed message. Both paths redraw only that row; SUCCESS, a null resource or a null
 * view model changes nothing.
 */
package app.flag.goallist;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import app.profile.viewmodel.ProfileViewModel;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GoalEncourageObserver<T> implements Observer<T> {
    public final GoalListFragment owner;

    public GoalEncourageObserver(GoalListFragment goalListFragment) {
        this.owner = goalListFragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        long count;
        Goal2 goal2;
        // Both must be present before any index is read. A null view model skips the whole update,
        // so the emission is dropped.
        if (resource != null && GoalListFragment.viewModelOf(this.owner) != null) {
            if (resource.getStatus() == Status.LOADING && resource.getData() != null) {
                ProfileViewModel viewModelOf = GoalListFragment.viewModelOf(this.owner);
                if (viewModelOf == null) {
                    Intrinsics.throwNpe();
                }
                // The Pair's first value must be a valid index into goals. The same element is
                // read again below, so both reads refer to one goal while the list is unchanged.
                goal2 = (Goal2) viewModelOf.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue());
                // Worked example: with a count of 5 and not encouraged, Pair(3, true) makes
                // goals[3] count 6 and sets it to encouraged.
                if (((Boolean) ((Pair) resource.getData()).getSecond()).booleanValue()) {
                    viewModelOf = GoalListFragment.viewModelOf(this.owner);
                    if (viewModelOf == null) {
                        Intrinsics.throwNpe();
                    }
                    count = ((Goal2) viewModelOf.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue())).getEncouragedCount() + 1L;
                } else {
                    viewModelOf = GoalListFragment.viewModelOf(this.owner);
                    if (viewModelOf == null) {
                        Intrinsics.throwNpe();
                    }
                    count = ((Goal2) viewModelOf.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue())).getEncouragedCount() - 1L;
                }
                // The count is written before the flag changes. The flip reads the current flag,
                // so it toggles rather than copying the Pair's second value, and a LOADING
                // followed by an ERROR for the same request restores both values.
                goal2.setEncouragedCount(count);
                viewModelOf = GoalListFragment.viewModelOf(this.owner);
                if (viewModelOf == null) {
                    Intrinsics.throwNpe();
                }
                goal2 = (Goal2) viewModelOf.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue());
                viewModelOf = GoalListFragment.viewModelOf(this.owner);
                if (viewModelOf == null) {
                    Intrinsics.throwNpe();
                }
                goal2.setGoalEncouraged(!((Goal2) viewModelOf.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue())).getGoalEncouraged());
                RecyclerView.Adapter adapter = GoalListFragment.adapterOf(this.owner);
                if (adapter != null) {
                    // notifyItemChanged rebinds only this position instead of the whole list.
                    adapter.notifyItemChanged(((Number) ((Pair) resource.getData()).getFirst()).intValue());
                }
            } else if (resource.getStatus() == Status.ERROR && resource.getData() != null) {
                ProfileViewModel viewModelOf2 = GoalListFragment.viewModelOf(this.owner);
                if (viewModelOf2 == null) {
                    Intrinsics.throwNpe();
                }
                goal2 = (Goal2) viewModelOf2.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue());
                // The rollback mirrors the LOADING branch: for Pair(3, true) the count goes from 6
                // back to 5 and the flag flips back to not encouraged. It relies on the LOADING
                // branch having run for the same request and compares with no stored values.
                if (((Boolean) ((Pair) resource.getData()).getSecond()).booleanValue()) {
                    viewModelOf2 = GoalListFragment.viewModelOf(this.owner);
                    if (viewModelOf2 == null) {
                        Intrinsics.throwNpe();
                    }
                    count = ((Goal2) viewModelOf2.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue())).getEncouragedCount() - 1L;
                } else {
                    viewModelOf2 = GoalListFragment.viewModelOf(this.owner);
                    if (viewModelOf2 == null) {
                        Intrinsics.throwNpe();
                    }
                    count = ((Goal2) viewModelOf2.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue())).getEncouragedCount() + 1L;
                }
                goal2.setEncouragedCount(count);
                viewModelOf2 = GoalListFragment.viewModelOf(this.owner);
                if (viewModelOf2 == null) {
                    Intrinsics.throwNpe();
                }
                goal2 = (Goal2) viewModelOf2.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue());
                viewModelOf2 = GoalListFragment.viewModelOf(this.owner);
                if (viewModelOf2 == null) {
                    Intrinsics.throwNpe();
                }
                goal2.setGoalEncouraged(!((Goal2) viewModelOf2.goals.get(((Number) ((Pair) resource.getData()).getFirst()).intValue())).getGoalEncouraged());
                RecyclerView.Adapter adapter2 = GoalListFragment.adapterOf(this.owner);
                if (adapter2 != null) {
                    adapter2.notifyItemChanged(((Number) ((Pair) resource.getData()).getFirst()).intValue());
                }
                // The failure message is shown only after the row has been restored.
                GoalListFragment.notifyItem(this.owner, R.string.j_common_operation_fail);
            }
        }
    }
}
