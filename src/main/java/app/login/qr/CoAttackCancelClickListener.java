/*
 * Cancel button of the "CoAttack_tip" prompt. It sends its cancel pingback, then finishes the
 * page's whole host activity rather than only the page.
 */
package app.login.qr;

import android.view.View;

import passport.pingback.PassportPingback;

public class CoAttackCancelClickListener implements View.OnClickListener
{
    public final PwdLoginBasePage owner;

    public CoAttackCancelClickListener(PwdLoginBasePage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        PassportPingback.sendAltPingback("CoAttack_tip_cancel", "CoAttack_tip");
        owner.activity.finish();
    }
}
