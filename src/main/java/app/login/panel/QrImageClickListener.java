/*
 * Reloads the QR code when the image is tapped, but only while the loading flag is true.
 * loadQrCode clears that flag, and the failure callbacks set it.
 */
package app.login.panel;

import android.view.View;

import passport.pingback.PassportPingback;

public class QrImageClickListener implements View.OnClickListener {
    public QrImageClickListener(QrLoginFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (QrLoginFragment.isLoading(host)) {
            // 刷新二维码pingback
            PassportPingback.sendAltPingback("psprt_qrcodechg", host.getPageName());
            QrLoginFragment.reloadQrCode(host);
        }
    }

    public final QrLoginFragment host;
}
