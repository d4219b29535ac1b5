package passport.module;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import app.account.login.LoginActivityHandler;
import passport.login.ui.PhoneAccountBase;

/**
 * The hook PassportInit installs in PhoneAccountBase: PhoneAccountActivity asks it for its
 * presenter. It builds LoginActivityHandler, which registers the account pages.
 */
public class PhoneAccountPresenterFactory implements PhoneAccountBase.Hook {

    public PhoneAccountBase createPresenter(PhoneAccountActivity activity) {
        return new LoginActivityHandler(activity);
    }
}
