/*
 * Verify button of the dialog built by VerifyPhoneCallback: it sets the shared LoginSession's
 * pageState to 5 and marks it logged out and not remembered. It then has the activity select the
 * phone verification entry page by its AccountPageId ordinal.
 */
package profile.edit;

import android.view.View;

import passport.login.core.LoginSession;
import app.passport.test.listener.AccountPageId;

public class VerifyPhoneClickListener implements View.OnClickListener {

    public final VerifyPhoneCallback fragment;

    public VerifyPhoneClickListener(VerifyPhoneCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginSession session = LoginSession.LoginSessionHolder.instance;
        session.pageState = 5;
        session.setLoggedIn(false);
        LoginSession.LoginSessionHolder.instance.setRemember(false);
        fragment.page.activity.selectPage(AccountPageId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }
}
