/*
 * Click handler on the QR login page that launches the lite SMS login page from the QR page's
 * activity.
 */
package app.login.qr;

import android.view.View;

import lite.sms.verify.SmsLoginFragment;

public class ReloginClickListener implements View.OnClickListener {
    public final QrLoginUI owner;

    public ReloginClickListener(QrLoginUI qrLoginUI) {
        this.owner = qrLoginUI;
    }

    @Override
    public void onClick(View view) {
        SmsLoginFragment.launch(this.owner.activity);
        this.owner.getLayoutResId();
    }
}
