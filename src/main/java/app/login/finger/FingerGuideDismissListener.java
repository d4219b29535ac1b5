/*
 * Dialog dismiss listener attached by FingerLoginSuccessCallback.onFailure. It shows the finger
 * guide first and then calls getPassportDir on the same activity.
 */
package app.login.finger;

import android.content.DialogInterface;

import app.passport.helper.PassportHelper;
import account.ui.base.BaseAccountActivity;

public final class FingerGuideDismissListener implements DialogInterface.OnDismissListener {
    public final BaseAccountActivity activity;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PassportHelper.showFingerGuide(activity);
        PassportHelper.getPassportDir(activity);
    }

    public FingerGuideDismissListener(BaseAccountActivity activity) {
        this.activity = activity;
    }
}
