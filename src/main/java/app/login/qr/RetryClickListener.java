/*
 * First button of the register protocol dialog from LiteLoginCallback.onFailureDetail. It sends a
 * login-cancel pingback, then closes the activity only if the session is verified.
 */
package app.login.qr;

import android.view.View;

import passport.pingback.PassportPingback;

public class RetryClickListener implements View.OnClickListener
{
    public final LiteLoginCallback owner;

    @Override
    public void onClick(View v)
    {
        PassportPingback.sendLoginCancel("");
        owner.finishIfNeeded();
    }

    public RetryClickListener(LiteLoginCallback owner)
    {
        this.owner = owner;
    }
}
