/*
 * Second listener argument of the register protocol dialog; its click calls sendVerifyCode(true,
 * false) on the login fragment behind the callback.
 */
package lite.sms.verify;

import android.view.View;

public class DialogCancelListener implements android.view.View.OnClickListener
{
    public final SmsRequestCallback owner;

    public DialogCancelListener(final SmsRequestCallback owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final View v)
    {
        owner.owner.sendVerifyCode(true, false);
    }

}
