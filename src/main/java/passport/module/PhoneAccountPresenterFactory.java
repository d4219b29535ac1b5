package passport.module;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import passport.login.ui.DefaultPhoneAccountPresenter;
import passport.login.ui.PhoneAccountBase;

/**
 * The hook PassportInit installs in PhoneAccountBase: PhoneAccountActivity asks it for its
 * presenter. It builds the default presenter.
 */
public class PhoneAccountPresenterFactory implements PhoneAccountBase.Hook {

    public PhoneAccountBase createPresenter(PhoneAccountActivity activity) {
        return new DefaultPhoneAccountPresenter(activity);
    }
}
