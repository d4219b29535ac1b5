/*
 * Empties the phone field on tap; PhoneTextWatcher then hides the clear icon and re-checks the
 * send button.
 */
package lite.sms.verify;

import android.view.View;

public class ClearPhoneClickListener implements android.view.View.OnClickListener
{
    public final SmsLoginFragment fragment;

    public ClearPhoneClickListener(final SmsLoginFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v)
    {
        fragment.phoneInput.setText("");
    }
}
