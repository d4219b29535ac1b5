/*
 * Dismisses the re-login dialog on cancel, then sends an alt pingback whose labels depend on
 * actionType.
 */
package app.account.login.callback;

import android.content.DialogInterface;

import passport.pingback.PassportPingback;

/**
 * Handles the "cancel" click action in the relogin dialog.
 */
public final class ReLoginCancelClickListener implements DialogInterface.OnClickListener {
    public final String actionType;

    public ReLoginCancelClickListener(String actionType) {
        this.actionType = actionType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        String altValue = null;
        String category = null;

        // Only "A00001" and "unknow" map to labels; any other actionType, including null, leaves
        // both null, so no pingback is sent.
        if ("A00001".equals(actionType)) {
            altValue = "auth_expire_cancel";
            category = "auth_expire";
        } else if ("unknow".equals(actionType)) {
            altValue = "accguard_loggedout_cancel";
            category = "accguard_loggedout";
        }

        if (altValue != null && category != null) {
            PassportPingback.sendAltPingback(altValue, category);
        }
    }
}
