/*
 * Reads pointer coordinates at a stored pointer index and falls back to the event's first pointer
 * if reading that index throws. activePointerId starts at -1 and pointerIndex starts at 0.
 */
package app.touch.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerTracker extends PointerTracker {

	public int activePointerId = -1, pointerIndex = 0;

	public MultiPointerTracker(Context context) {
		super(context);
	}

	@Override
	public float getPointerX(MotionEvent event) {
		try {
			return event.getX(pointerIndex);
		} catch (Exception ex) {
			return event.getX();
		}
	}

	@Override
	public float getPointerY(MotionEvent event) {
		try {
			return event.getY(pointerIndex);
		} catch (Exception ex) {
			return event.getY();
		}
	}
}
