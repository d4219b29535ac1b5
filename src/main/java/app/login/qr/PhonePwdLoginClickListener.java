/*
 * Click handler on the QR login page that opens the phone-password login page on the QR page's
 * activity.
 */
package app.login.qr;

import android.view.View;

public class PhonePwdLoginClickListener implements View.OnClickListener {
    public final QrLoginUI owner;

    public PhonePwdLoginClickListener(QrLoginUI qrLoginUI) {
        this.owner = qrLoginUI;
    }

    @Override
    public void onClick(View view) {
        LitePhonePwdLoginPage.startPhonePwdLogin(QrLoginUI.getPageActivity(this.owner));
        this.owner.getLayoutResId();
    }
}
