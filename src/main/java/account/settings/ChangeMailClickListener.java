/*
 * Handles a tap on the change-mail entry of the safety page: it sends a pingback tagged with the
 * host page's tag, then opens a verification web page in PWebViewActivity.
 */
package account.settings;

import android.view.View;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import passport.pingback.PassportPingback;

public class ChangeMailClickListener implements View.OnClickListener {

    public final SafetyPage host;

    public ChangeMailClickListener(SafetyPage host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendAltPingback("setting_account_mail", host.getPageTag());
        PWebViewActivity.start(host.activity, "https://m.passport.example/m5/security/verifyMode.html?isHideNav=1&f=CHANGEMAIL", 0, null);
    }
}
