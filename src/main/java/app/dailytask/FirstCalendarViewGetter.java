package app.dailytask;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.eventbus.ViewIds;
import com.iqiyi.flag.app.view.NestedRecyclerPager;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the day page view of the calendar pager's first attached child. Returns null when that
 * holder is not a DayViewHolder.
 */
public final class FirstCalendarViewGetter extends Lambda implements Function0 {
    public FirstCalendarViewGetter(DailyTaskActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // The first attached child is the first laid-out item, which need not be adapter position
        // 0.
        View childAt = ((NestedRecyclerPager) activity.getCachedView(ViewIds.rv_calendar)).getChildAt(0);
        RecyclerView.ViewHolder holder = ((NestedRecyclerPager) activity.getCachedView(ViewIds.rv_calendar)).getChildViewHolder(childAt);
        View view = null;
        if (holder instanceof DailyTaskAdapter.DayViewHolder) {
            view = holder.itemView;
        }
        return view;
    }

    public final DailyTaskActivity activity;
}
