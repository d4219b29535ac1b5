/*
 * Send-button handler of the SMS login page: records the login attempt, stores the typed phone
 * number on the fragment, shows loading and checks the account, leaving the next step to
 * SmsRequestCallback.
 */
package lite.sms.verify;

import android.view.View;

import app.device.util2.SessionHelper;
import app.passport.helper.PassportHelper;
import passport.pingback.PassportPingback;

public class LoginClickListener implements android.view.View.OnClickListener
{
    public final SmsLoginFragment fragment;

    public LoginClickListener(final SmsLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        PassportPingback.initLogin(fragment.getPingbackName(), "psms");
        PassportHelper.setIntentToLogin("LoginBySMSUI");
        fragment.phoneNumber = fragment.getPhoneInputText();
        fragment.activity.showLoading(null);
        SessionHelper.checkAccount(fragment.areaCode, fragment.phoneNumber, new SmsRequestCallback(fragment));
    }
}
