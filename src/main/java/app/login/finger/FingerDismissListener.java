/*
 * Finishes the finger page of the given account activity when the dialog it is attached to is
 * dismissed, without reporting any error.
 */
package app.login.finger;

import android.content.DialogInterface;

import account.ui.base.BaseAccountActivity;
import app.passport.helper.PassportHelper;

public final class FingerDismissListener implements DialogInterface.OnDismissListener {
    public final BaseAccountActivity activity;

    public FingerDismissListener(BaseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PassportHelper.finishFingerPage(this.activity);
    }
}
