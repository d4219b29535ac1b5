/*
 * Forwards a click on the row directly to the settings page's startPhoneVerify, with no pingback.
 */
package account.settings;

import android.view.View;

public class PasswordRowClickListener implements View.OnClickListener {
    public final SafetyPage settings;

    public PasswordRowClickListener(SafetyPage settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.startPhoneVerify();
    }
}
