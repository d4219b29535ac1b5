/*
 * When the code input reports the code is complete, passes it to the dialog's static
 * submitVerifyCode.
 */
package account.settings;

import psdk.widget.PVCE;

/**
 * Handle verify code input listener.
 */

public class VerifyInputListener implements PVCE.InputFinishListener {
    public final VerifyCodeDialog dialog;

    public VerifyInputListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInputFinished(String code) {
        VerifyCodeDialog.submitVerifyCode(dialog, code);
    }
}
