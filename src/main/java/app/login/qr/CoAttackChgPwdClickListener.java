/*
 * Change-password button of the "CoAttack_tip" prompt. It sends its pingback, stores a flag built
 * from the value 5 as the shared manager's user info, and opens the phone account screen with code
 * 15. The flag is written before that screen is launched, and the page's activity is finished
 * last.
 */
package app.login.qr;

import android.view.View;

import passport.pingback.PassportPingback;
import app.passport.helper.PassportUtilsKt;
import app.account.callback.PassportManager;
import app.account.security.Flag;

public class CoAttackChgPwdClickListener implements View.OnClickListener
{
    public final PwdLoginBasePage owner;

    public CoAttackChgPwdClickListener(PwdLoginBasePage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        PassportPingback.sendAltPingback("CoAttack_tip_chgpwd", "CoAttack_tip");
        PassportManager.getInstance().userInfo = Flag.withValue(5);
        PassportUtilsKt.startPhoneAccount(owner.activity, 15);
        owner.finishActivity();
    }
}
