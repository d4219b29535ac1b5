/*
 * OK button of the notice dialog from LiteLoginCallback.onNotice. It records
 * "accguard_unprodevlogin_QR" as the shared session's login source before opening the phone
 * account screen with code 11 and no extras. It then finishes the host activity.
 */
package app.login.qr;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import passport.login.core.LoginSession;
import app.passport.helper.PassportUtilsKt;

public class ConfirmLoginClickListener implements View.OnClickListener
{
    public final LiteLoginCallback owner;

    @Override
    public void onClick(View v)
    {
        LoginSession.LoginSessionHolder.instance.loginSource = "accguard_unprodevlogin_QR";
        PassportUtilsKt.startPhoneAccount((Context) owner.activity, 11, (Bundle) null, false, -1);
        owner.activity.finish();
    }

    public ConfirmLoginClickListener(LiteLoginCallback owner)
    {
        this.owner = owner;
    }
}
