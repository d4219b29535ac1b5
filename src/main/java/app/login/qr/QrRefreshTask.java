/*
 * Posted by showQrTip 60 seconds after a code is shown. It sends a "psprt_qrcodechg" pingback,
 * then replaces the code through refreshQrCode, which also cancels the current polling.
 */
package app.login.qr;

import passport.pingback.PassportPingback;

public class QrRefreshTask implements Runnable
{
    public final QrLoginUI owner;

    public QrRefreshTask(QrLoginUI owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        PassportPingback.sendAltPingback("psprt_qrcodechg", QrLoginUI.getAccountKey(owner));
        QrLoginUI.refreshQrCodeStatic(owner);
    }
}
