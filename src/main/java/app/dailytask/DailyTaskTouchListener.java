package app.dailytask;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.flag.dailytask.DailyTaskActivity;

/**
 * Passes every touch to the activity's gesture detector, when one exists. Whether the event is
 * consumed is decided only by the activity's onTouchEvent, never by the detector.
 */
public final class DailyTaskTouchListener implements View.OnTouchListener {
    public DailyTaskTouchListener(DailyTaskActivity activity) {
        this.activity = activity;
    }

    public final DailyTaskActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureDetector gestureDetector;
        gestureDetector = activity.getGestureDetector();
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return activity.onTouchEvent(event);
    }
}
