/*
 * Holds touch thresholds and drag state for gesture tracking. The constructor takes the touch slop
 * and the minimum fling velocity from ViewConfiguration, scaled for the screen density. The
 * pointer, touch and readiness methods throw here, so a subclass such as MultiPointerTracker must
 * supply them.
 */
package app.touch.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class PointerTracker {

    public PointerListener listener;
    public final float touchSlop, minFlingVelocity;

    public boolean dragging = false;
    public VelocityTracker velocityTracker;
    public float downX, downY;

    public PointerTracker(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    public float getPointerX(MotionEvent event) {
        throw null;
    }

    public float getPointerY(MotionEvent event) {
        throw null;
    }

    public boolean handleTouch(MotionEvent event) {
        throw null;
    }

    public boolean isReady() {
        throw null;
    }
}
