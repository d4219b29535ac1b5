/*
 * Tap handler on the QR image area. It logs a change pingback and refreshes the QR code only while
 * the page is in the pending state that QrCodeCallback sets on errors.
 */
package app.login.qr;

import android.view.View;

import passport.pingback.PassportPingback;

public class QrCodeChangeListener implements View.OnClickListener {
    public final QrLoginUI owner;

    public QrCodeChangeListener(QrLoginUI qrLoginUI) {
        this.owner = qrLoginUI;
    }

    @Override
    public void onClick(View view) {
        if (QrLoginUI.isQrPending(this.owner)) {
            PassportPingback.sendAltPingback("psprt_qrcodechg", QrLoginUI.getAccountKey(this.owner));
            QrLoginUI.refreshQrCodeStatic(this.owner);
        }
    }
}
