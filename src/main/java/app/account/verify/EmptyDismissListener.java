/*
 * Dialog dismiss listener whose onDismiss does nothing. Both constructors ignore their argument.
 */
package app.account.verify;

import android.content.DialogInterface;

public class EmptyDismissListener implements DialogInterface.OnDismissListener {
    public EmptyDismissListener(VerifyDeviceUI verifyDeviceUI) {
    }

    public EmptyDismissListener(SendSmsClickListener callback) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
