package account.settings;

import android.view.View;

import app.passport.base.util.pingback.BasePingback;
import app.passport.test.listener.AccountPageId;

public class PrimaryDeviceClickListener implements View.OnClickListener {
    public final SafetyPage settings;

    public PrimaryDeviceClickListener(SafetyPage settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // The page is picked by enum ordinal, so reordering the AccountPageId constants changes
        // which page opens; the pingback follows the switch.
        SafetyPage.getRootActivity(settings).selectPage(AccountPageId.PRIMARYDEVICE.ordinal());
        BasePingback.sendResultPingback("safe-devmng", SafetyPage.getPageTagOf(settings));
    }
}
