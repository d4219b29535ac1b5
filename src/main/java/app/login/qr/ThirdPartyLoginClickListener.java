package app.login.qr;

import android.view.View;

import app.login.prefetch.PassportHelper;

public class ThirdPartyLoginClickListener implements View.OnClickListener {
    public final QrLoginUI owner;

    public ThirdPartyLoginClickListener(QrLoginUI qrLoginUI) {
        this.owner = qrLoginUI;
    }

    @Override
    public void onClick(View view) {
        // The "login by mobile" link: the one-tap relogin page when a phone prefetch succeeds.
        PassportHelper.loginWithPrefetch(this.owner.activity, this.owner);
    }
}
