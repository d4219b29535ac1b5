/*
 * Passes the finished code from the PVCE input to SmsVerifyDialog.submitSmsCode, which sends it
 * only when the dialog's verifyType is 30.
 */
package passport.multiaccount;

import psdk.widget.PVCE;

public class VerifyCodeInputListener implements PVCE.InputFinishListener {
    public final SmsVerifyDialog dialog;

    public VerifyCodeInputListener(SmsVerifyDialog smsVerifyDialog) {
        this.dialog = smsVerifyDialog;
    }

    @Override // psdk.widget.PVCE.InputFinishListener
    public void onInputFinished(String str) {
        SmsVerifyDialog.submitSmsCode(this.dialog, str);
    }
}
