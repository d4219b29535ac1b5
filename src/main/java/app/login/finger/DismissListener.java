/*
 * When a dialog this listener is attached to is dismissed, it calls PassportHelper.showFingerGuide
 * on the activity given at construction.
 */
package app.login.finger;

import android.content.DialogInterface;

import account.ui.base.BaseAccountActivity;
import app.passport.helper.PassportHelper;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public DismissListener(final BaseAccountActivity activity) {
        this.activity = activity;
    }

    public final BaseAccountActivity activity;

    @Override
    public void onDismiss(DialogInterface dialog) {
        PassportHelper.showFingerGuide(activity);
    }

}
