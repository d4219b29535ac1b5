/*
 * Moves the popup on each animation frame, using the animated integer as the x position and a
 * fixed y set at construction.
 */
package app.taldenex;

import android.animation.ValueAnimator;

public class OffsetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TaldeNexLayerManager manager;
    public final int targetY;
    public OffsetAnimatorUpdateListener(TaldeNexLayerManager manager, int targetY) {
        this.manager = manager;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an animator built over int values.
        final int animatedValue = (int) animation.getAnimatedValue();
        manager.popupLayer.updatePosition(animatedValue, targetY);
    }
}
