/*
 * Commits the popup's final position when a move animation ends: x is reset to 0, y to the target
 * given at construction, and the manager is told the position changed. A cancelled run skips this,
 * and the flag is cleared on each start so a reused listener is not stuck cancelled.
 */
package app.taldenex;

import android.animation.Animator;

public class ResetAnimatorListener implements Animator.AnimatorListener {
    public final TaldeNexLayerManager manager;
    public final int targetY;
    private boolean cancelled;

    public ResetAnimatorListener(TaldeNexLayerManager manager, int targetY) {
        this.manager = manager;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            return;
        }
        manager.layerState.posX = 0;
        manager.layerState.posY = targetY;
        manager.notifyPositionChanged(manager.popupLayer.context);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
