package app.login.panel;

import android.view.View;

import app.http.request.HttpCallback;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

/**
 * 校验QR登录token
 */
public class LoginCheckCallback implements HttpCallback<String> {
    @Override
    public void onError(Object code) {
        // Every error, not only P01006, posts the check again 2 s later. Polling ends only when
        // isAdded() is false or cancelPendingRefresh has set handler to null.
        if (!check.host.isAdded()) {
            return;
        }

        /*
         * P01006: 已扫码, 切换到扫码成功布局
         */
        if (code instanceof String && "P01006".equals(code)) {
            QrLoginFragment.getScanView(check.host).setVisibility(View.GONE);
            QrLoginFragment.getScanSuccessView(check.host).setVisibility(View.VISIBLE);

            // From here on, getPageName returns "qr_login_ok" until the user goes back to scan.
            QrLoginFragment.setQrLoginOk(check.host, true);
            if (QrLoginFragment.isShowTip(check.host)) { // 第一次扫码成功, 第二次无pingback
                QrLoginFragment.setShowTip(check.host, false);
                PassportPingback.sendSimpleAltPingback(check.host.getPageName());
            }

            LoginSession.LoginSessionHolder.instance.needSmsVerify = true;
        }

        // 继续发送请求
        QrLoginFragment.postCheck(check.host, check.token);
    }

    /**
     * The refresh and polling are cancelled even when isAdded() is false, so no further checks are
     * posted after a success.
     */
    @Override
    public void onSuccess(String translate) {

        // 取消QR二维码刷新
        QrLoginFragment.cancelRefreshOf(check.host);

        // 扫码登录成功
        if (check.host.isAdded()) {
            QrLoginFragment.startQrLogin(check.host, translate);
        }
    }

    public LoginCheckCallback(DelayedLoginCheckRunnable source) {
        this.check = source;
    }

    public final DelayedLoginCheckRunnable check;
}
