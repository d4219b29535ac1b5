/*
 * Listens for the QR image load. When the image is set, it stops the spinner, starts the 60 s
 * refresh timer and the 2 s token polling for the same token, and sends the display pingback only
 * while qrScanned is true. On failure it puts back the placeholder, stops the spinner and logs the
 * throwable text, or "nul" when the throwable is null.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import android.graphics.drawable.Animatable;

import app.passport.helper.LoginLogger;
import com.facebook.drawee.controller.BaseControllerListener;
import passport.pingback.PassportPingback;

public class QrImageLoadListener extends BaseControllerListener<Object> {
    public QrImageLoadListener(QrCodeCallback host, String token) {
        this.host = host;
        this.token = token;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        if (!host.host.isAdded()) {
            return;
        }

        QrLoginFragment.hideRefreshAnimation(host.host);
        // Creates a new handler and schedules both the refresh and the first token check, so
        // polling starts only once the image is visible.
        QrLoginFragment.startQrRefresh(host.host, token);

        // 记录二维码展示时上报pingback
        if (QrLoginFragment.isQrScanned(host.host)) {
            PassportPingback.sendAltPingback("psprt_qrcode", host.host.getPageName());

            // 只上报一次
            QrLoginFragment.setQrScanned(host.host, false);
        }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // loading is set before the isAdded() check, so a tap on the image can still retry.
        QrLoginFragment.setLoading(host.host, true);
        if (!host.host.isAdded()) {
            return;
        }

        QrLoginFragment.getQrImageView(host.host).setImageResource(R.drawable.psdk_qrlogin_bg);
        QrLoginFragment.hideRefreshAnimation(host.host);

        String error = "nul";
        if (throwable != null) {
            error = throwable.toString();
        }
        LoginLogger.getInstance().append(error);
    }

    public final QrCodeCallback host;
    public final String token;
}
