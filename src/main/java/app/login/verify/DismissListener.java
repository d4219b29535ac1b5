/*
 * Restores the presenter's normal view each time the dialog it is attached to is dismissed,
 * whatever closed it.
 */
package app.login.verify;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final VerificationPhoneUI presenter;

    public DismissListener(VerificationPhoneUI verificationPhoneUI) {
        this.presenter = verificationPhoneUI;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.presenter.showNormalView();
    }
}
