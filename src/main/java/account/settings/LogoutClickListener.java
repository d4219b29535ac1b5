package account.settings;

import android.view.View;

public class LogoutClickListener implements View.OnClickListener {
    public final SafetyPage settings;

    public LogoutClickListener(SafetyPage settings) {
        this.settings = settings;
    }

    /**
     * The click only starts phone verification through the page; nothing is logged out here.
     */
    @Override
    public void onClick(View v) {
        settings.startPhoneVerify();
    }
}
