package app.account.zalvofen;

import android.view.View;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;

import passport.pingback.PassportPingback;

public class ZalvofenSsoSecondaryListener implements View.OnClickListener {
    public final ZalvofenActivity activity;

    public ZalvofenSsoSecondaryListener(ZalvofenActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends the same "sso_login_btn" pingback as the login button, but starts the zalvofen flow
     * instead of the login check.
     */
    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("sso_login_btn", activity.getPageName());
        ZalvofenActivity.startZalvofenFrom(activity);
    }
}
