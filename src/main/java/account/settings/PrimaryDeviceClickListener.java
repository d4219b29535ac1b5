/*
 * Switches the activity to the primary-device page by passing PRIMARYDEVICE's ordinal to
 * selectPage, then sends the "safe-devmng" pingback with the page tag.
 */
package account.settings;

import android.view.View;

import passport.pingback.PassportPingback;
import app.passport.test.listener.AccountPageId;

public class PrimaryDeviceClickListener implements View.OnClickListener {
    public final SafetyPage settings;

    public PrimaryDeviceClickListener(SafetyPage settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.activity.selectPage(AccountPageId.PRIMARYDEVICE.ordinal());
        PassportPingback.sendResultPingback("safe-devmng", settings.getPageTag());
    }
}
