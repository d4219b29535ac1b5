/*
 * Reacts to the result of loading the QR image for one key. Success acts only while the page is
 * attached. There, showQrTip arms the 60-second refresh and the 2-second account check for this
 * same key. The "psprt_qrcode" pingback goes out only while qrEnabled is set, and it is cleared
 * right after the send.
 */
package app.login.qr;

import com.iqiyi.flag.R;
import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;

import passport.pingback.PassportPingback;
import app.passport.helper.LoginLogger;

/**
 * Load listener for the QR code image.
 * On success hides the refresh animation, shows the tip and starts polling; on failure shows the placeholder.
 */
public class QrImageListener extends BaseControllerListener
{
    public final QrLoginUI owner;
    public final String     key;

    public QrImageListener(QrLoginUI owner, String key)
    {
        this.owner = owner;
        this.key   = key;
    }

    @Override
    public void onFinalImageSet(String url, Object callerContext, Animatable animatable)
    {
        if (!owner.isAdded()) return;
        QrLoginUI.hideQrRefresh(owner);
        QrLoginUI.showQrTip(owner, key);
        if (QrLoginUI.isQrEnabled(owner))
        {
            PassportPingback.sendAltPingback("psprt_qrcode", QrLoginUI.getAccountKey(owner));
            QrLoginUI.setQrEnabled(owner, false);
        }
    }

    @Override
    public void onFailure(String url, Throwable throwable)
    {
        // The pending flag is set before the attached check, so it is recorded even for a detached
        // page. refreshQrCode clears it again.
        QrLoginUI.setQrPending(owner, true);
        if (!owner.isAdded()) return;
        owner.qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
        QrLoginUI.hideQrRefresh(owner);
        // A null throwable is logged as the text "nul".
        LoginLogger.getInstance().append(throwable != null ? throwable.toString() : "nul");
    }
}
