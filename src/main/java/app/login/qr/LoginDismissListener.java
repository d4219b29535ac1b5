/*
 * Runs LiteLoginCallback.finishIfNeeded whenever the dialog it is attached to is dismissed, so the
 * activity closes only if the session is verified.
 */
package app.login.qr;

import android.content.DialogInterface;

public class LoginDismissListener implements DialogInterface.OnDismissListener
{
    public final LiteLoginCallback owner;

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        owner.finishIfNeeded();
    }

    public LoginDismissListener(LiteLoginCallback owner)
    {
        this.owner = owner;
    }
}
