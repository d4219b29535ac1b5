/*
 * Handles the submit button of PhoneChangeFragment's manual panel, which showNormalVerify
 * installs. After logging the click, the fragment's inspect flag picks the path. When the flag is
 * set, the typed number and the area code go into PassportHelper's phone verification flow with
 * verify type 7. Otherwise the fragment resends a code.
 */
package app.account.phonechange;

import android.view.View;

import passport.pingback.PassportPingback;
import app.passport.helper.PassportHelper;
import account.ui.base.FragmentStackActivity;

public class ChangePhoneClickListener implements View.OnClickListener {
    public final PhoneChangeFragment fragment;

    public ChangePhoneClickListener(PhoneChangeFragment phoneChangeFragment) {
        this.fragment = phoneChangeFragment;
    }

    @Override
    public void onClick(View view) {
        PassportPingback.sendAltPingback("btn_change_phone", this.fragment.getPageName());
        if (PhoneChangeFragment.isInspectFlag(this.fragment)) {
            FragmentStackActivity activity = PhoneChangeFragment.activityForChangePhone(this.fragment);
            String phoneText = PhoneChangeFragment.phoneTextOf(this.fragment);
            String areaCode = PhoneChangeFragment.areaCodeOf(this.fragment);
            this.fragment.getVerifyType();
            PassportHelper.showPhoneVerifyFlow(activity, "", phoneText, areaCode, 7, true, this.fragment.getPageName());
            return;
        }
        PhoneChangeFragment.callResendCode(this.fragment);
    }
}
