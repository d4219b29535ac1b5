/*
 * Runs when the failure dialog shown by SmsVerifyCallback is dismissed. It reports the captured
 * error code and message only if the owner's notifyOnDismiss flag is set, and it finishes the
 * finger page of the owner's activity in every case.
 */
package app.login.finger;

import android.content.DialogInterface;

import app.passport.helper.PassportHelper;

public class FingerDialogDismissListener implements DialogInterface.OnDismissListener {
    public final SmsVerifyCallback owner;
    public final String errCode;
    public final String errMsg;

    public FingerDialogDismissListener(SmsVerifyCallback smsVerifyCallback, String errCode, String errMsg) {
        this.owner = smsVerifyCallback;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (owner.notifyOnDismiss) {
            PassportHelper.reportLoginError(errCode, errMsg);
        }
        PassportHelper.finishFingerPage(this.owner.activity);
    }
}
