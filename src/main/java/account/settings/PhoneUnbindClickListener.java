/*
 * Phone row handler. It sends the "setting_account_phone" pingback tagged with the page, then
 * calls the page's startPhoneChange, so the pingback goes out before that call runs.
 */
package account.settings;

import android.view.View;

import passport.pingback.PassportPingback;

public class PhoneUnbindClickListener implements View.OnClickListener {
    public final SafetyPage settings;

    public PhoneUnbindClickListener(SafetyPage settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        PassportPingback.sendResultPingback("setting_account_phone",
            settings.getPageTag());
        settings.startPhoneChange();
    }
}
