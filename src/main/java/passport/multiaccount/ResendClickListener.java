/*
 * Routes a tap on the resend view to SmsVerifyDialog.resendSms, which requests a new SMS code with
 * no slide-verification token.
 */
package passport.multiaccount;

import android.view.View;

public class ResendClickListener implements View.OnClickListener {
    public final SmsVerifyDialog dialog;

    public ResendClickListener(SmsVerifyDialog smsVerifyDialog) {
        this.dialog = smsVerifyDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        SmsVerifyDialog.resendSms(this.dialog);
    }
}
