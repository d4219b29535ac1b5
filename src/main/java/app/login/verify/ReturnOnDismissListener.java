/*
 * When the completion dialog is dismissed, passes the PhoneVerifyCallback's activity to its
 * VerifyHelper's finishVerifyAndNavigate, so the flow continues rather than the screen simply
 * closing.
 */
package app.login.verify;

import android.content.DialogInterface;

public class ReturnOnDismissListener implements DialogInterface.OnDismissListener {
    public final PhoneVerifyCallback verifyPage;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        final PhoneVerifyCallback verifyPage = this.verifyPage;
        verifyPage.host.finishVerifyAndNavigate(verifyPage.activity);
    }

    public ReturnOnDismissListener(PhoneVerifyCallback phoneVerifyCallback) {
        this.verifyPage = phoneVerifyCallback;
    }
}
