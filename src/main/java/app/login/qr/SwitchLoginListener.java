/*
 * Handles the mobile-login link that createView shows only when checkMobileLoginAvailable passes.
 * It sends the page's oc pingback, then starts prefetch login with the host activity and the page.
 */
package app.login.qr;

import app.login.prefetch.PassportHelper;
import android.view.View;

import passport.pingback.PassportPingback;

public class SwitchLoginListener implements View.OnClickListener {
    public final PwdLoginBasePage page;

    public SwitchLoginListener(PwdLoginBasePage page) {
        this.page = page;
    }
    @Override
    public void onClick(View view) {
        PassportPingback.sendEmbedAltPingbackWithBlock(page.getPingbackOcPage(), "Passport", page.getPageId());
        PassportHelper.loginWithPrefetch(PwdLoginBasePage.getHostActivity(page), page);
    }
}
