/*
 * Returns PhoneChangeFragment to its manual verification panel each time the failure dialog opened
 * by showVerifyFailure is dismissed.
 */
package app.account.phonechange;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PhoneChangeFragment fragment;

    public DialogDismissListener(PhoneChangeFragment phoneChangeFragment) {
        this.fragment = phoneChangeFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        PhoneChangeFragment.callShowNormalVerify(this.fragment);
    }
}
