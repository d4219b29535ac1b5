/*
 * Second button of the register protocol dialog shown by LiteLoginCallback.onFailureDetail. On tap
 * it confirms registration for the host activity through the shared helper.
 */
package app.login.qr;

import android.view.View;

import app.login.helper.RegisterLoginHelper;

public class OpenProtocolClickListener implements View.OnClickListener
{
    public final LiteLoginCallback owner;

    @Override
    public void onClick(View v)
    {
        RegisterLoginHelper.INSTANCE.confirmRegister(owner.activity);
    }

    public OpenProtocolClickListener(LiteLoginCallback owner)
    {
        this.owner = owner;
    }
}
