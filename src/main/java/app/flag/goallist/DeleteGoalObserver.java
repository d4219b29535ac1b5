/*
 * Reacts to the result of deleting a goal from the list in a GoalListFragment. On SUCCESS it
 * redraws the whole list, and on ERROR it shows a failure toast. LOADING or a null resource does
 * nothing.
 */
package app.flag.goallist;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteGoalObserver<T> implements Observer<T> {
    public final GoalListFragment owner;

    public DeleteGoalObserver(GoalListFragment goalListFragment) {
        this.owner = goalListFragment;
    }

    @Override
    public void onChanged(Object o) {
        Resource resource = (Resource) o;
        // The null-safe status read sends a null resource past both branches, so it touches no UI.
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            RecyclerView.Adapter adapter = GoalListFragment.adapterOf(this.owner);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if ((resource != null ? resource.getStatus() : null) == Status.ERROR) {
            // getContext returns null once the fragment is detached, and the toast is then
            // skipped.
            Context context = this.owner.getContext();
            if (context != null) {
                String string = this.owner.getString(R.string.goal_delete_fail);
                Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.goal_delete_fail)");
                PassportUtilsKt.showToast(context, string, null);
            }
        }
    }
}
