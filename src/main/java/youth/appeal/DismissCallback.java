/*
 * Leaves the appeal page when the dialog shown after a successful real-name check closes.
 */
package youth.appeal;

import android.content.DialogInterface;

/**
 * Callback for dialog dismiss after successful identity verification.
 */
public class DismissCallback implements DialogInterface.OnDismissListener {

    public final IdentityCheckCallback callback;

    public DismissCallback(IdentityCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Back handling runs on the activity of the fragment that sent the check.
        YouthAppealFragment.getFinishHost(callback.host).handleBackPress();
    }
}
