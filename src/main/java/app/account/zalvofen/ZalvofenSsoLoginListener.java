/*
 * On each click of the SSO login button, sends the "sso_login_btn" pingback with the page name. It
 * then starts the login check through ZalvofenActivity.startLoginCheckFrom.
 */
package app.account.zalvofen;

import android.view.View;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

import passport.pingback.PassportPingback;

public class ZalvofenSsoLoginListener implements View.OnClickListener {
    public final ZalvofenActivity activity;

    public ZalvofenSsoLoginListener(ZalvofenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("sso_login_btn", activity.getPageName());
        ZalvofenActivity.startLoginCheckFrom(activity);
    }
}
