/*
 * Finishes the host activity of its PhoneConfirmCallback when the dialog is dismissed;
 * PhoneConfirmCallback uses it after a failed confirmation.
 */
package app.login.verify;

import android.content.DialogInterface;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final PhoneConfirmCallback owner;

    public FinishOnDismissListener(PhoneConfirmCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        owner.host.finish();
    }
}
