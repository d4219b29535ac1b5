/*
 * Reacts to a goal removal result in CircuseeListFragment, ignoring LOADING. A resource whose data
 * is true removes the row at the fragment's stored last position and toasts that the goal was
 * removed. Anything else toasts a removal failure.
 */
package app.flag.ui.goals;

import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;

import app.device.DeliverUtils;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveGoalObserver<T> implements Observer<T> {
    public final CircuseeListFragment owner;

    @Override
    public void onChanged(Object o) {
        Resource it = (Resource) o;
        if ((it != null ? it.getStatus() : null) == Status.LOADING) {
            return;
        }

        // Each failure case, whether a null resource, null data or false data, becomes an
        // exception inside the try and is caught, so all of them lead to the same failure toast.
        Object result;
        try {
            if (it == null) {
                Intrinsics.throwNpe();
            }
            Object data = it.getData();
            if (data == null) {
                Intrinsics.throwNpe();
            }
            if (!(Boolean) data) {
                throw new IllegalStateException("Check failed.");
            }
            RecyclerView.Adapter adapter = CircuseeListFragment.getAdapter(owner);
            if (adapter != null) {
                // The position is the one the click handler stored before the request;
                // notifyItemRemoved animates only that row.
                adapter.notifyItemRemoved(CircuseeListFragment.getLastPosition(owner));
            }
            owner.showToastRes(R.string.circusee_goal_has_removed);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = DeliverUtils.failure(e);
        }

        // a failed result is wrapped in Result.Failure
        if (result instanceof Result.Failure) {
            owner.showToastRes(R.string.circusee_remove_failed);
        }

    }


    public RemoveGoalObserver(CircuseeListFragment owner) {
        this.owner = owner;
    }
}
