/*
 * Handles the second choice of VerifyPhoneFragment's appeal dialog, where it is wrapped in
 * DismissAndForwardListener. It opens a sign-in-failed dialog on the hosting activity with the
 * confirm text and empty or null remaining arguments.
 */
package app.account.phoneverify;

import com.iqiyi.flag.R;
import android.view.View;

import app.passport.helper.PassportHelper;

public class ConfirmClickListener implements View.OnClickListener {
    public final VerifyPhoneFragment fragment;

    public ConfirmClickListener(VerifyPhoneFragment verifyPhoneFragment) {
        this.fragment = verifyPhoneFragment;
    }

    @Override
    public void onClick(View view) {
        PassportHelper.showSignInFailedDialogAndLog(VerifyPhoneFragment.activityForConfirm(this.fragment), VerifyPhoneFragment.activityForConfirmText(this.fragment).getString(R.string.psdk_phone_my_account_verify_device_dialog_confirm), null, "", null);
    }
}
