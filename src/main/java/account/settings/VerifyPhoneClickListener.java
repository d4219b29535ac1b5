/*
 * Opens the verify-phone page with a bundle built from the current session:
 * SessionHelper.getUserSecret goes under areaCode and getAuthToken under phoneNumber.
 */
package account.settings;

import android.os.Bundle;
import android.view.View;

import app.device.util2.SessionHelper;
import app.passport.test.listener.AccountPageId;

/**
 * Invokes on verify phone click listener.
 */

public class VerifyPhoneClickListener implements View.OnClickListener {
    public final ChangePhoneFragment page;

    public VerifyPhoneClickListener(ChangePhoneFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", SessionHelper.getUserSecret());
        bundle.putString("phoneNumber", SessionHelper.getAuthToken());
        // Unlike the change action, this page switch carries no isMdeviceChangePhone flag.
        ChangePhoneFragment.getVerifyPresenter(page).switchPage(AccountPageId.VERIFY_PHONE_NUM.ordinal(), bundle);
    }
}
