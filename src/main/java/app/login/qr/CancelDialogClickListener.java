/*
 * Cancel button of the notice dialog built in LiteLoginCallback.onNotice. It closes the host
 * activity only if the session is verified, then sends a login-cancel pingback.
 */
package app.login.qr;

import android.view.View;

import passport.pingback.PassportPingback;

public class CancelDialogClickListener implements View.OnClickListener
{
    public final LiteLoginCallback owner;

    public CancelDialogClickListener(LiteLoginCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.finishIfNeeded();
        PassportPingback.sendLoginCancel("");
    }
}
