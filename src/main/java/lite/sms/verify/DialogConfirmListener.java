/*
 * First listener argument of the register protocol dialog; its click only sends a login-cancel
 * pingback for the login page and requests no code.
 */
package lite.sms.verify;

import android.view.View;

import passport.pingback.PassportPingback;

public class DialogConfirmListener implements android.view.View.OnClickListener
{
    public final SmsRequestCallback owner;

    public DialogConfirmListener(final SmsRequestCallback owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(final View v)
    {
        PassportPingback.sendLoginCancel(owner.owner.getPingbackName());
    }

}
