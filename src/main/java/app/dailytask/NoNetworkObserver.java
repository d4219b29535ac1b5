/*
 * Observer that drives the no-network layout from a load result. On success it hides that layout
 * and tells the calendar adapter which items were inserted. On error it shows the layout only when
 * the controller holds no tasks, so an error after tasks have loaded keeps the existing content
 * visible. Any other status changes nothing.
 */
package app.dailytask;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;

import android.arch.lifecycle.Observer;
import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class NoNetworkObserver<T> implements Observer<T> {
    public NoNetworkObserver(DailyTaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        Resource r = (Resource)value;
        if ((r != null ? r.getStatus() : null) == Status.SUCCESS) {
            ConstraintLayout clNoNet = (ConstraintLayout)this.activity.getCachedView(ViewIds.cl_no_net);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(clNoNet, "cl_no_net");
            PassportUtilsKt.setVisibleOrGone(clNoNet, false);
            RecyclerView.Adapter adapter = ((RecyclerView) this.activity.getCachedView(ViewIds.rv_calendar)).getAdapter();
            // With no adapter attached there is nothing to notify, so only the layout is hidden.
            if (adapter != null) {
                // Data holds the changed range as (start, count)
                Pair range = (Pair)r.getData();
                // A missing data pair or a missing member falls back to 0. For example, a null
                // pair gives notifyItemRangeInserted(0, 0), which inserts nothing, while (5, 3)
                // reports items 5 to 7 as new.
                int start = 0;
                int start1;
                if (range != null) {
                    Integer first = (Integer)range.getFirst();
                    if (first != null) {
                        start1 = first;
                    } else {
                        start1 = 0;
                    }
                } else {
                    start1 = 0;
                }

                int d;
                // The data is read again for the count, with the same fallback to 0.
                range = (Pair)r.getData();
                if (range != null) {
                    Integer second = (Integer)range.getSecond();
                    if (second != null) {
                        d = second;
                    } else {
                        d = start;
                    }
                } else {
                    d = start;
                }

                adapter.notifyItemRangeInserted(start1, d);
            }
        } else if ((r != null ? r.getStatus() : null) == Status.ERROR && this.activity.getViewController().tasks.size() == 0) {
            ConstraintLayout clNoNet = (ConstraintLayout)this.activity.getCachedView(ViewIds.cl_no_net);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(clNoNet, "cl_no_net");
            PassportUtilsKt.setVisibleOrGone(clNoNet, true);
        }

    }

    public final DailyTaskActivity activity;
}
