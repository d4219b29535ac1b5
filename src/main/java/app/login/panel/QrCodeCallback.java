/*
 * Handles the reply to the QR token request. On success it builds the QR image URL from the token,
 * the size "240" and the login mode, and loads it with a QrImageLoadListener. On error it puts
 * back the placeholder, stops the refresh animation, and shows either a sign-in-failed dialog for
 * a String error or a timeout pingback and a network toast.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import app.http.request.HttpCallback;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

/**
 * 创建二维码
 */
public class QrCodeCallback implements HttpCallback<String> {
    @Override
    public void onError(Object e) {
        // Set before the isAdded() check, so tapping the QR image can still ask for a new code.
        QrLoginFragment.setLoading(host, true);
        if (!host.isAdded()) {
            return;
        }

        QrLoginFragment.getQrImageView(host).setImageResource(R.drawable.psdk_qrlogin_bg);
        QrLoginFragment.hideRefreshAnimation(host);

        // A String error is passed to the dialog as its message; any other error object is treated
        // as a network timeout.
        if (e instanceof String) {
            PassportHelper.showSignInFailedDialogAndLog(QrLoginFragment.getCallbackActivity(host), (String) e, null, "", null);
        } else {
            PassportPingback.sendAltPingback("psprt_timeout", host.getPageName());
            ToastUtils.showToast(QrLoginFragment.getErrorActivity(host), R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onSuccess(String token) {
        if (host.isAdded()) {
            QrLoginFragment.getQrImageView(host).loadImage(PassportUtils.buildQrLoginUrl("240", token, host.getLoginMode()), new QrImageLoadListener(this, token));
        }
    }

    public QrCodeCallback(QrLoginFragment source) {
        this.host = source;
    }

    public final QrLoginFragment host;
}
