/*
 * Turns vertical finger movement on the dialog content into a drag offset. On release it animates
 * the content either back to 0 or out to its full height, depending on how far it was dragged.
 */
package account.settings;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {
    public final AddTrustDeviceDialog dialog;

    public DragTouchListener(AddTrustDeviceDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        // Action 0 sets both y fields to the same raw y, so the first move starts from a zero
        // delta. Action 2 applies the drag, action 1 runs the release animation, and every other
        // action is consumed with no effect.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return true;
                }
                AddTrustDeviceDialog.setTouchY(this.dialog, event.getRawY());
                AddTrustDeviceDialog addTrustDeviceDialog = this.dialog;
                // The finger delta is scaled by 1.2. A move from raw y 500 to 550 adds 60 px to
                // the current offset, and applyDragOffset then clamps the result.
                AddTrustDeviceDialog.applyDragOffset(addTrustDeviceDialog, AddTrustDeviceDialog.readDragOffset(addTrustDeviceDialog) + ((AddTrustDeviceDialog.getTouchY(this.dialog) - AddTrustDeviceDialog.getPrevTouchY(this.dialog)) * 1.2f));
                AddTrustDeviceDialog.setPrevTouchY(this.dialog, AddTrustDeviceDialog.getTouchY(this.dialog));
                return true;
            }
            AddTrustDeviceDialog addTrustDeviceDialog2 = this.dialog;
            // The content is dismissed when its offset reaches dismissThreshold. The 250 ms
            // animation then targets the full content height; otherwise it returns to 0. The same
            // flag is passed to DragAnimatorListener.
            boolean dismiss = Math.abs(addTrustDeviceDialog2.getContentTranslationY()) >= ((float) this.dialog.dismissThreshold);
            ValueAnimator dragAnimator = ValueAnimator.ofFloat(this.dialog.getContentTranslationY(), dismiss ? this.dialog.getContentHeight() : 0.0f).setDuration(250L);
            dragAnimator.addUpdateListener(new DragAnimatorUpdateListener(this.dialog));
            dragAnimator.addListener(new DragAnimatorListener(this.dialog, dismiss));
            dragAnimator.start();
        } else {
            AddTrustDeviceDialog.setTouchY(this.dialog, event.getRawY());
            AddTrustDeviceDialog.setPrevTouchY(this.dialog, AddTrustDeviceDialog.getTouchY(this.dialog));
        }
        return true;
    }
}
