/*
 * Turns fast vertical flings on the daily task screen into task fetches. A downward fling faster
 * than 1000 fetches with true, and an upward one faster than 1000 fetches with false. Each fetch
 * is keyed by the current time in milliseconds, and that time is also added to the activity's id
 * set.
 */
package app.dailytask;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.device.util2.AppLog;

import com.iqiyi.flag.dailytask.DailyTaskActivity;

import org.jetbrains.annotations.Nullable;

public final class DailyTaskFlingListener extends GestureDetector.SimpleOnGestureListener {

    public final DailyTaskActivity activity;

    @Override
    public boolean onFling(@Nullable MotionEvent e1, @Nullable MotionEvent e2, float velocityX, float velocityY) {
        AppLog.debug(DailyTaskActivity.class, "onTouch, velocityY: " + velocityY);
        long now;
        // Positive velocityY is downward; speeds between -1000 and 1000 trigger nothing.
        if (velocityY > (float) 1000) {
            now = System.currentTimeMillis();
            this.activity.fetchTasks(true, now);
            this.activity.getTaskIdSet().add(now);
        }

        if (velocityY < (float) -1000) {
            now = System.currentTimeMillis();
            this.activity.fetchTasks(false, now);
            this.activity.getTaskIdSet().add(now);
        }

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    public DailyTaskFlingListener(DailyTaskActivity activity) {
        super();
        this.activity = activity;
    }
}
