/*
 * Observer that switches a CameraActivity between idle and recording UI each time a Unit value
 * arrives, with variant choosing the direction. Variant 0 ends a recording: it shows the controls,
 * hides the tv_camera_time label, drops the RecordTimer's queued handler work and opens the media
 * preview. Variant 1 starts a recording: it hides the controls, shows the label, restarts the
 * timer from the current time, stores the activity's own timestamp and schedules the timeouts.
 */
package unnamed;

import android.arch.lifecycle.Observer;
import app.camera.RecordTimer;
import app.passport.helper.PassportUtilsKt;
import app.eventbus.ViewIds;
import com.iqiyi.flag.app.view.StrokeTextView;
import com.iqiyi.flag.media.capture.CameraActivity;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CameraTimerObserver<T> implements Observer<T> {
    // Selects which of the merged observer bodies runs
    public final int variant;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        int variant = this.variant;
        if (variant == 0) {
            Unit unit = (Unit) obj;
            ((CameraActivity) target).setControlsVisibility(true);
            StrokeTextView strokeTextView = (StrokeTextView) ((CameraActivity) target).getCachedView(ViewIds.tv_camera_time);
            Intrinsics.checkExpressionValueIsNotNull(strokeTextView, "tv_camera_time");
            PassportUtilsKt.setVisibleOrGone(strokeTextView, false);
            RecordTimer timer = ((CameraActivity) target).getTimer();
            // With no timer, the label is still hidden and the preview still opens.
            if (timer != null) {
                // Passing null removes every callback and message queued on the timer's handler,
                // so the posted ticker no longer runs.
                timer.handler.removeCallbacksAndMessages(null);
            }
            ((CameraActivity) target).toMediaPreviewActivity();
            return;
        }
        if (variant != 1) {
            throw null;
        }
        Unit unit2 = (Unit) obj;
        ((CameraActivity) target).setControlsVisibility(false);
        StrokeTextView strokeTextView2 = (StrokeTextView) ((CameraActivity) target).getCachedView(ViewIds.tv_camera_time);
        Intrinsics.checkExpressionValueIsNotNull(strokeTextView2, "tv_camera_time");
        PassportUtilsKt.setVisibleOrGone(strokeTextView2, true);
        RecordTimer timer2 = ((CameraActivity) target).getTimer();
        if (timer2 != null) {
            timer2.startTime = System.currentTimeMillis();
            timer2.handler.post(timer2.ticker);
        }
        ((CameraActivity) target).setLastTimestamp(System.currentTimeMillis());
        ((CameraActivity) target).scheduleTimeouts();
    }

    public CameraTimerObserver(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }
}
