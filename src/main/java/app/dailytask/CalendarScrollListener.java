/*
 * Scroll listener for the daily task activity. On every scroll callback it logs the vertical delta
 * and empties the activity's task id set, so ids gathered before the scroll are dropped.
 */
package app.dailytask;

import android.support.v7.widget.RecyclerView;

import app.device.util2.AppLog;
import com.iqiyi.flag.dailytask.DailyTaskActivity;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class CalendarScrollListener extends RecyclerView.OnScrollListener {
    public CalendarScrollListener(final DailyTaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView != null) {
            AppLog.debug(DailyTaskActivity.class, "onScrolled, " + dy);
            this.activity.getTaskIdSet().clear();
        } else {
            // A null recycler view fails the parameter check, which throws before the set is
            // touched.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "recyclerView");
            throw null;
        }
    }

    public final DailyTaskActivity activity;
}
