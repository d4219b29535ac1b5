/*
 * Dismisses the dialog, sends a re-login pingback for the two known auth codes, then opens an
 * account page from the held activity.
 */
package app.account.login.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.pingback.PassportPingback;

/**
 * Handles the "re-login" click action in a dialog.
 */
public final class ReLoginClickListener implements DialogInterface.OnClickListener {
    public final String authCode;
    public final Activity activity;

    public ReLoginClickListener(String authCode, Activity activity) {
        this.authCode = authCode;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Codes other than these two send no pingback but still start an activity below.
        if ("A00001".equals(authCode)) {
            PassportPingback.sendAltPingback("auth_expire_relogin", "auth_expire");
        } else if ("unknow".equals(authCode)) {
            PassportPingback.sendAltPingback("accguard_loggedout_relogin", "accguard_loggedout");
        }
        // "unknow" opens PhoneAccountActivity; every other code, including "A00001" and null,
        // opens LiteAccountActivity.
        Class<?> cls = "unknow".equals(authCode)
                ? PhoneAccountActivity.class
                : LiteAccountActivity.class;
        Intent intent = new Intent(activity, cls);
        // The actionid extra follows the same split, 13 for "unknow" and 1 otherwise, so the
        // chosen page and its action value always match.
        intent.putExtra("actionid",
                "unknow".equals(authCode)
                        ? 13
                        : 1);
        activity.startActivity(intent);
    }
}
