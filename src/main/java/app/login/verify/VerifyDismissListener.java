/*
 * Finishes the PhoneVerifyCallback's activity when the failure dialog is dismissed, whereas
 * ReturnOnDismissListener continues the flow through VerifyHelper.
 */
package app.login.verify;

import android.content.DialogInterface;

public class VerifyDismissListener implements DialogInterface.OnDismissListener {
    public final PhoneVerifyCallback verifyPage;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        verifyPage.activity.finish();
    }

    public VerifyDismissListener(PhoneVerifyCallback phoneVerifyCallback) {
        this.verifyPage = phoneVerifyCallback;
    }
}
