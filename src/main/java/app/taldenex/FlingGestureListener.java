/*
 * Watches fling gestures on the popup and closes the layer when the user flings left far enough,
 * provided slide-to-close is enabled in the layer state.
 */
package app.taldenex;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.log.debug.DebugLog;

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final Context context;
    public final TaldeNexLayerManager manager;
    public FlingGestureListener(TaldeNexLayerManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        final float offsetX = e2.getRawX() - e1.getRawX();
        final float offsetY = e2.getRawY() - e1.getRawY();
        DebugLog.debug("TaldeNexLayerManager", "onFling offsetX=" + offsetX + ", offsetY=" + offsetY);
        // Only a mostly horizontal fling counts: a leftward raw x travel of at least 100 px, say
        // from 400 to 290, closes the layer, while a rightward or shorter one returns false so
        // other handling can run.
        if (Math.abs(offsetX) > Math.abs(offsetY)) {
            if (offsetX <= -100 && manager.layerState.showSlideClose) {
                TaldeNexLayerManager.closeAndNotify(manager, context);
                return true;
            }
        }
        return false;
    }
}
