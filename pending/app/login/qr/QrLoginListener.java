package app.login.qr;

import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.PassportStrings;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

public class QrLoginListener implements ActionListener {
    public final QrLoginUI owner;

    @Override
    public void onSuccess() {
        // The last login way is saved before the attach check, so it is recorded even when the
        // page is already detached.
        PassportHelper.setLastLoginWay(QrLoginUI.getPageName(this.owner));
        // Once detached, the host UI calls below are skipped. This applies to every callback in
        // this listener.
        if (!this.owner.isAttached()) {
            return;
        }
        QrLoginUI.getHostActivity(this.owner).hideLoading();
        // At most one pingback is sent. Login source "al_hriskqr" wins over the page name, and
        // other page names send none.
        if ("al_hriskqr".equals(LoginSession.LoginSessionHolder.instance.getLoginSource())) {
            PassportPingback.sendSimpleAltPingback("al_hriskqr_lgnok");
        } else if ("LoginByQRCodeUI".equals(QrLoginUI.getPageName(this.owner))) {
            PassportPingback.sendSimpleAltPingback("mbaqrlgnok");
        } else if ("PhoneVerifyQRCodeUI".equals(QrLoginUI.getPageName(this.owner))) {
            PassportPingback.sendSimpleAltPingback("psprt_xsbqrok");
        }
        this.owner.getPageTag();
    }

    public QrLoginListener(QrLoginUI qrLoginUI) {
        this.owner = qrLoginUI;
    }

    @Override
    public void onFailure(String str, String str2) {
        if (!this.owner.isAttached()) {
            return;
        }
        QrLoginUI.getOwnerActivity(this.owner).hideLoading();
        PassportSignHelper.isPreSignNeedGuide(QrLoginUI.getAccountKey(this.owner), new String[]{str});
        PassportHelper.reportQrFailure(QrLoginUI.getContextActivity(this.owner), str2, str, QrLoginUI.getAccountKey(this.owner), (String) null);
    }

    @Override
    public void onCancel() {
        if (!this.owner.isAttached()) {
            return;
        }
        QrLoginUI.getLoginActivity(this.owner).hideLoading();
        // A cancel is reported as a timeout and shown as a network failure toast.
        PassportPingback.sendAltPingback("psprt_timeout", QrLoginUI.getAccountKey(this.owner));
        ToastUtils.showToast(QrLoginUI.getFlowActivity(this.owner), PassportStrings.psdk_tips_network_fail_and_try);
    }
}
