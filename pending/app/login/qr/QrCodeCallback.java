package app.login.qr;

import app.http.request.HttpCallback;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.DrawableRes;
import app.passport.test.listener.PassportStrings;
import passport.pingback.PassportPingback;

public class QrCodeCallback implements HttpCallback {
    public final QrLoginUI owner;

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        // A code that arrives after the page is detached is dropped.
        if (this.owner.isAttached()) {
            QrLoginUI.requestQrCode(this.owner, str);
        }
    }

    @Override
    public void onError(Object obj) {
        // The pending flag is set even when detached, so a later QrCodeChangeListener click can
        // request a fresh code.
        QrLoginUI.setQrPending(this.owner, true);
        if (this.owner.isAttached()) {
            QrLoginUI.getQrImageView(this.owner).setImageResource(DrawableRes.psdk_qrlogin_bg);
            QrLoginUI.hideQrRefresh(this.owner);
            // String errors are reported as-is with an empty account key. Any other error is
            // treated as a network failure: timeout pingback plus retry toast.
            if (obj instanceof String) {
                PassportHelper.reportQrFailure(QrLoginUI.getCallerActivity(this.owner), (String) obj, (String) null, "", (String) null);
                return;
            }
            PassportPingback.sendAltPingback("psprt_timeout", QrLoginUI.getAccountKey(this.owner));
            ToastUtils.showToast(QrLoginUI.getActivity(this.owner), PassportStrings.psdk_tips_network_fail_and_try);
        }
    }

    public QrCodeCallback(QrLoginUI qrLoginUI) {
        this.owner = qrLoginUI;
    }
}
