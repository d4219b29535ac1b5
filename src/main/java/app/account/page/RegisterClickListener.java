/*
 * Click handler for the register link: it hides the keyboard and asks the PhoneAccountActivity to
 * switch to the register page.
 */
package app.account.page;

import android.view.View;

import passport.helper.PassportUtils;

import app.passport.test.listener.AccountPageId;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class RegisterClickListener implements View.OnClickListener {
    public final PhoneAccountActivity activity;

    public RegisterClickListener(BaseAccountPage accountPage, PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PassportUtils.hideKeyboard(activity);
        // The register page is addressed by the ordinal of AccountPageId.REGISTER, with null as
        // the second argument.
        activity.switchPage(AccountPageId.REGISTER.ordinal(), null);
    }
}
