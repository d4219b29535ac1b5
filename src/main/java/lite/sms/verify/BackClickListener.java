/*
 * Handles the back button on the verify screen: a logged-in session ends the activity, otherwise
 * the SMS login page is shown again.
 */
package lite.sms.verify;

import android.view.View;

import app.device.util2.SessionHelper;
import passport.pingback.PassportPingback;

public class BackClickListener implements View.OnClickListener {

    public final SmsVerifyFragment fragment;

    public BackClickListener(final SmsVerifyFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PassportPingback.sendEmbedAltPingback("psprt_back", fragment.getPingbackBlock());

        final boolean loggedIn = SessionHelper.isLoggedIn();
        if (loggedIn)
        {
            fragment.finishActivity();
        }
        else
        {
            // A logged-out user gets the SMS login page in place of this fragment.
            SmsLoginFragment.launch(fragment.activity);
            fragment.removeFragment();
        }
    }
}
