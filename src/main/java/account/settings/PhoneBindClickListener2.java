package account.settings;

import android.view.View;

import passport.pingback.PassportPingback;

public class PhoneBindClickListener2 implements View.OnClickListener {
    public final SafetyPage settings;

    public PhoneBindClickListener2(SafetyPage settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Sends the phone click pingback with the page tag before the page's startEmailVerify
        // runs.
        PassportPingback.sendResultPingback("setting_account_phone",
            settings.getPageTag());
        settings.startEmailVerify();
    }
}
