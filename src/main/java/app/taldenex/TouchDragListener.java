/*
 * Lets the user drag the popup: every touch first goes to the manager's gesture detector so a
 * fling can close it, and otherwise move and release events reposition the window by the raw
 * travel since the last down event. X is clamped to at most 0, so the popup can only be pulled
 * left of its resting x, while y follows the finger because the window is placed from the bottom.
 * A release past a small threshold hands off to the manager's offset animation.
 */
package app.taldenex;

import android.view.MotionEvent;
import android.view.View;

import app.log.debug.DebugLog;

public class TouchDragListener implements View.OnTouchListener {
    public final TaldeNexLayerManager manager;
    public float offsetX;
    public float offsetY;
    /**
     * Copy of the last down event, kept as the origin for move and release offsets and recycled
     * when the next down arrives.
     */
    public MotionEvent downEvent;

    public TouchDragListener(TaldeNexLayerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            if (downEvent != null) {
                downEvent.recycle();
            }
            // obtain makes a copy, since the system may reuse the event object passed in.
            downEvent = MotionEvent.obtain(event);
            DebugLog.debug("TaldeNexLayerManager", "ACTION_DOWN orgX: "
                    + downEvent.getRawX() + ", orgY: " + downEvent.getRawY());
        }
        // pass the event to the gesture detector first
        if (manager.gestureDetector.onTouchEvent(event)) {
            DebugLog.debug("TaldeNexLayerManager", "event handle by GestureDetector");
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
                offsetX = event.getRawX() - downEvent.getRawX();
                offsetY = event.getRawY() - downEvent.getRawY();

                DebugLog.debug("TaldeNexLayerManager", "ACTION_UP offsetX: " + offsetX
                        + ", offsetY: " + offsetY);

                // For example with posX 0, a stored y of 300 and a release 80 px left and 50 px
                // up, newX is min(-80, 0) = -80 and newY is 300 - (-50) = 350.
                final int newX = Math.min(manager.layerState.posX + (int) offsetX, 0);
                final int newY = manager.layerState.getPosY() - (int) offsetY;
                DebugLog.debug("TaldeNexLayerManager", "ACTION_UP update popupwindow location newX: "
                        + newX + ", newY: " + newY);
                manager.popupLayer.updatePosition(newX, newY);

                // The stored x goes back to 0 rather than newX, so the next drag starts from the
                // resting x, while y keeps the dropped height.
                manager.layerState.posX = 0;
                manager.layerState.posY = newY;

                // A release of 10 px or more on either axis counts as a drag and is consumed after
                // starting the animation; a smaller one falls through and returns false so the
                // view can still treat it as a click.
                if (Math.abs(offsetX) >= 10 || Math.abs(offsetY) >= 10) {
                    manager.animateOffset(newX, newY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offsetX = event.getRawX() - downEvent.getRawX();
                offsetY = event.getRawY() - downEvent.getRawY();
                DebugLog.debug("TaldeNexLayerManager", "ACTION_MOVE offsetX: " + offsetX
                        + ", offsetY: " + offsetY);
                final int newX1 = Math.min(manager.layerState.posX + (int) offsetX, 0);
                final int newY1 = manager.layerState.getPosY() - (int) offsetY;
                DebugLog.debug("TaldeNexLayerManager", "ACTION_MOVE update popupwindow location newX: "
                        + newX1 + ", newY: " + newY1);
                // Moves leave the stored state unchanged, so each move is measured from the same
                // down event and stored position.
                manager.popupLayer.updatePosition(newX1, newY1);
                break;
        }

        return false;
    }
}
