/*
 * Passes each value of the release animation to applyDragOffset, so the content position and the
 * window dim follow it frame by frame, clamped to the content height.
 */
package account.settings;

import android.animation.ValueAnimator;

public class DragAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AddTrustDeviceDialog dialog;

    public DragAnimatorUpdateListener(AddTrustDeviceDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (Float) animation.getAnimatedValue();
        AddTrustDeviceDialog.applyDragOffset(this.dialog, progress);
    }
}
