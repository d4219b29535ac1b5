/*
 * Refreshes the clear icon and send button after each phone edit and copies unmasked input into
 * the login session.
 */
package lite.sms.verify;

import passport.login.LoginSession;
import android.text.Editable;
import android.text.TextWatcher;


public class PhoneTextWatcher implements TextWatcher
{
    public final SmsLoginFragment fragment;

    public PhoneTextWatcher(final SmsLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
    }

    @Override
    public void afterTextChanged(final Editable s)
    {
        SmsLoginFragment.refreshPhoneState(fragment, String.valueOf(s));

        // Text containing '*' counts as masked and leaves the session alone; any other text, even
        // empty, becomes the session key and clears the verified flag.
        if (!String.valueOf(s).contains("*"))
        {
            LoginSession.InstanceHolder.instance.sessionKey = String.valueOf(s);
            LoginSession.InstanceHolder.instance.smsVerified = false;
        }
    }
}
