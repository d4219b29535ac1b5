/*
 * Click handler for the cancel button of the same tip: it sends its pingback, then finishes the
 * owner fragment's activity, which closes the whole screen.
 */
package app.login.panel;

import android.view.View;

import passport.pingback.PassportPingback;

public class CoAttackCancelClickListener implements View.OnClickListener {

    public final AbstractPhoneLoginFragment owner;

    public CoAttackCancelClickListener(AbstractPhoneLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("CoAttack_tip_cancel", "CoAttack_tip");
        owner.activity.finish();
    }
}
