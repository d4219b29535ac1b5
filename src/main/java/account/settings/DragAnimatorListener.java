package account.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the release animation of AddTrustDeviceDialog: a drag past the threshold closes the dialog,
 * a shorter one leaves it open.
 */
public class DragAnimatorListener extends AnimatorListenerAdapter {
    public final AddTrustDeviceDialog dialog;
    public final boolean dismiss;

    public DragAnimatorListener(AddTrustDeviceDialog dialog, boolean dismiss) {
        this.dialog = dialog;
        this.dismiss = dismiss;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (dismiss) {
            dialog.dismiss();
        }
    }
}
