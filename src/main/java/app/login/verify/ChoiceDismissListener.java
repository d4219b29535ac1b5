/*
 * When the dialog closes, asks the VerifyHelper held by the enclosing PhoneConfirmCallback to
 * finish verification and navigate away from that callback's host activity.
 */
package app.login.verify;

import android.content.DialogInterface;

public class ChoiceDismissListener implements DialogInterface.OnDismissListener {
    public final ConfirmClickListener owner;

    public ChoiceDismissListener(ConfirmClickListener callback) {
        this.owner = callback;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.controller.finishVerifyAndNavigate(owner.owner.host);
    }
}
