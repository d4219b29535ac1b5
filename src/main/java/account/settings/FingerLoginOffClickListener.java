package account.settings;

import android.view.View;

import app.account.callback.PassportManager;
import app.passport.helper.PassportUtilsKt;

public class FingerLoginOffClickListener implements View.OnClickListener {

    public final SafetyPage host;

    public FingerLoginOffClickListener(SafetyPage host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Loading is shown before either turn-off path starts.
        host.activity.showLoading(null);

        FingerLoginOffCallback callback = new FingerLoginOffCallback(FingerLoginOffClickListener.this);
        // With the keystore in use, finger login is turned off directly. Otherwise logoutFinger
        // gets 1 for secure login and 2 for other logins.
        if (PassportUtilsKt.isFingerKeystoreUsed()) {
            PassportManager.getInstance().turnOffFinger(callback);
        } else {
            PassportManager manager = PassportManager.getInstance();
            int loginType = PassportManager.getInstance().isSecureLogin() ? 1 : 2;
            manager.logoutFinger(loginType, callback);
        }
    }
}
