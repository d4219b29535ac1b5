/*
 * Click handler for the change-password tip. It sends a pingback, sets PassportManager's shared
 * userInfo to a Flag of value 5, then opens the modify-password entrance page through the owner
 * fragment's activity.
 */
package app.login.panel;

import android.view.View;

import app.account.callback.PassportManager;
import app.account.security.Flag;
import app.passport.test.listener.AccountPageId;
import passport.pingback.PassportPingback;

public class ChangePasswordClickListener implements View.OnClickListener {

    public final AbstractPhoneLoginFragment owner;

    public ChangePasswordClickListener(AbstractPhoneLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("CoAttack_tip_chgpwd", "CoAttack_tip");
        // Assigned before the navigation call, so it is already in place when the page switch
        // starts.
        PassportManager.getInstance().userInfo = Flag.withValue(5);
        owner.activity.navigateToPage(AccountPageId.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
    }
}
