package account.settings;

import android.view.View;

public class SettingsLogoutClickListener implements View.OnClickListener {
    public final SafetyPage settings;

    public SettingsLogoutClickListener(SafetyPage settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // The click only starts phone verification through the page; no logout is done here.
        settings.startPhoneVerify();
    }
}
