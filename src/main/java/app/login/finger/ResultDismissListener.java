/*
 * When the failure dialog from FingerEnableResultListener closes, reports the stored code and
 * reason through reportLoginError and then finishes the parent's activity.
 */
package app.login.finger;

import android.content.DialogInterface;

import app.passport.helper.PassportHelper;

public class ResultDismissListener implements DialogInterface.OnDismissListener {
    public final FingerEnableResultListener parent;
    /**
     * Code and reason come from onFailure and are kept until the dialog is dismissed.
     */
    public final String code;
    public final String reason;

    @Override
    public void onDismiss(DialogInterface dialog) {
        PassportHelper.reportLoginError(code, reason);
        parent.activity.finish();
    }

    public ResultDismissListener(FingerEnableResultListener parent, String code, String reason) {
        this.parent = parent;
        this.code = code;
        this.reason = reason;
    }
}
