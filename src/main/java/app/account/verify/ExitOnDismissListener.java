/*
 * Finishes the VerifyCodePage's activity when a dialog is dismissed, reaching it through the
 * owning VerifyCodeCallback's host, so closing the failure dialog also leaves the screen.
 */
package app.account.verify;

import android.content.DialogInterface;

public class ExitOnDismissListener implements DialogInterface.OnDismissListener {
    public final VerifyCodeCallback owner;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.host.activity.finish();
    }

    public ExitOnDismissListener(VerifyCodeCallback verifyCodeCallback) {
        this.owner = verifyCodeCallback;
    }
}
