/*
 * Posted 60 s after a QR code is shown. It sends the code-change pingback and loads a new code,
 * which also cancels any pending checks.
 */
package app.login.panel;

import passport.pingback.PassportPingback;

public class QrRefreshRunnable implements Runnable {
    @Override
    public void run() {
        PassportPingback.sendAltPingback("psprt_qrcodechg", host.getPageName());
        QrLoginFragment.reloadQrCode(host);
    }

    public QrRefreshRunnable(QrLoginFragment host) {
        this.host = host;
    }

    public final QrLoginFragment host;
}
