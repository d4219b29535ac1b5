/*
 * Opens the change-phone page from the bound-phone screen, passing the fragment's host activity a
 * bundle whose isMdeviceChangePhone flag is true.
 */
package account.settings;

import android.os.Bundle;
import android.view.View;

import app.passport.test.listener.AccountPageId;
import app.util.StringUtils;

/**
 * Invokes on change phone click listener.
 */

public class ChangePhoneClickListener implements View.OnClickListener {
    public final ChangePhoneFragment page;

    public ChangePhoneClickListener(ChangePhoneFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Bundle args = StringUtils.createFlagBundle("isMdeviceChangePhone", true);
        // The page id is the enum's ordinal, so reordering AccountPageId changes which page opens.
        ChangePhoneFragment.getPresenter(page).switchPage(AccountPageId.CHANGE_PHONE.ordinal(), args);
    }
}
