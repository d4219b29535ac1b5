/*
 * Mail row handler. It sends the "setting_account_mail" pingback with the page tag, then opens the
 * mail-binding verification page in PWebViewActivity from the settings activity, passing 0 and
 * null as the remaining arguments.
 */
package account.settings;

import android.view.View;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import passport.pingback.PassportPingback;

public class MailBindClickListener implements View.OnClickListener {
    public final SafetyPage settings;

    public MailBindClickListener(SafetyPage settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {// 点击邮箱按钮
        PassportPingback.sendResultPingback("setting_account_mail",
            settings.getPageTag());
        PWebViewActivity.start(settings.activity,
            "https://m.portal.example/m5/security/verifyMode.html?isHideNav=1&f=BINDMAIL",
            0, null);
    }
}
