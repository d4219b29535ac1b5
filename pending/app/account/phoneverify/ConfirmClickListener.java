package app.account.phoneverify;

import android.view.View;

import app.account.core.helper.PassportHelper;
import app.passport.test.listener.PassportStrings;

/**
 * Second choice of the appeal dialog. It shows an alert holding the confirmation string, with the
 * remaining arguments null or empty.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final VerifyPhoneFragment fragment;

    public ConfirmClickListener(VerifyPhoneFragment verifyPhoneFragment) {
        this.fragment = verifyPhoneFragment;
    }

    @Override
    public void onClick(View view) {
        PassportHelper.showAlertDialog(VerifyPhoneFragment.activityForConfirm(this.fragment), VerifyPhoneFragment.activityForConfirmText(this.fragment).getString(PassportStrings.psdk_phone_my_account_verify_device_dialog_confirm), null, "", null);
    }
}
