package app.login.qr;

import android.view.View;

import app.login.prefetch.ThirdPartyLoginHelper;

public class ThirdPartyLoginClickListener implements View.OnClickListener {
    public final QrLoginUI owner;

    public ThirdPartyLoginClickListener(QrLoginUI qrLoginUI) {
        this.owner = qrLoginUI;
    }

    @Override
    public void onClick(View view) {
        // The owner page is passed as well as its activity, so the helper gets both.
        ThirdPartyLoginHelper.startThirdPartyLogin(QrLoginUI.getMainActivity(this.owner), this.owner);
    }
}
