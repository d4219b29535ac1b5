/*
 * When the set-up failure dialog closes, calls PassportHelper.getPassportDir with the activity of
 * the owning FingerSetResultCallback.
 */
package app.login.finger;

import android.content.DialogInterface;

import app.passport.helper.PassportHelper;

public class DismissRefreshListener implements DialogInterface.OnDismissListener {
    /**
     * Created in FingerSetResultCallback.onFailure for the generic error path.
     */
    public final FingerSetResultCallback parent;

    @Override
    public void onDismiss(DialogInterface dialog) {
        PassportHelper.getPassportDir(parent.activity);
    }

    public DismissRefreshListener(FingerSetResultCallback paramFingerSetResultCallback) {
        parent = paramFingerSetResultCallback;
    }
}
