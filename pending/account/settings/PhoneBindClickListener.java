package account.settings;

import android.view.View;

import app.passport.base.util.pingback.BasePingback;

public class PhoneBindClickListener implements View.OnClickListener {
    public final SafetyPage settings;

    public PhoneBindClickListener(SafetyPage settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Sends the phone click pingback with the page tag before the page's invokeEmailVerify
        // runs.
        BasePingback.sendResultPingback("setting_account_phone",
            SafetyPage.getPageTagOf(settings));
        SafetyPage.invokeEmailVerify(settings);
    }
}
