/*
 * Receives the outcome of a QR login on the QR login page. On success it records the last login
 * way, hides loading and sends a pingback chosen by login source or page name. Failure and cancel
 * act only while the page is attached: they hide loading and show a failure dialog or a network
 * toast.
 */
package app.login.qr;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

public class QrLoginListener implements ActionListener {
    public final QrLoginUI owner;

    @Override
    public void onSuccess() {
        // Recorded before the isAdded check, so the last login way is saved even when the page has
        // already been removed.
        PassportHelper.setLastLoginWay(QrLoginUI.getPageNameOf(this.owner));
        if (!this.owner.isAdded()) {
            return;
        }
        QrLoginUI.getHostActivity(this.owner).hideLoading();
        // The login source is checked before the page name. A page that matches neither name sends
        // no success pingback.
        if ("al_hriskqr".equals(LoginSession.LoginSessionHolder.instance.getLoginSource())) {
            PassportPingback.sendSimpleAltPingback("al_hriskqr_lgnok");
        } else if ("LoginByQRCodeUI".equals(QrLoginUI.getPageNameOf(this.owner))) {
            PassportPingback.sendSimpleAltPingback("mbaqrlgnok");
        } else if ("PhoneVerifyQRCodeUI".equals(QrLoginUI.getPageNameOf(this.owner))) {
            PassportPingback.sendSimpleAltPingback("psprt_xsbqrok");
        }
        this.owner.getPageName();
    }

    public QrLoginListener(QrLoginUI qrLoginUI) {
        this.owner = qrLoginUI;
    }

    @Override
    public void onFailure(String str, String str2) {
        if (!this.owner.isAdded()) {
            return;
        }
        QrLoginUI.getOwnerActivity(this.owner).hideLoading();
        // The first error string is logged as the pingback value. In the dialog call, str2 takes
        // the position QrCodeCallback uses for its error text, and str follows it.
        PassportPingback.sendPsprtPingback(QrLoginUI.getAccountKey(this.owner), new String[]{str});
        PassportHelper.showSignInFailedDialogAndLog(this.owner.activity, str2, str, QrLoginUI.getAccountKey(this.owner), null);
    }

    @Override
    public void onCancel() {
        if (!this.owner.isAdded()) {
            return;
        }
        QrLoginUI.getLoginActivity(this.owner).hideLoading();
        // A cancel is reported the same way as a timeout, with the same toast as a fetch error in
        // QrCodeCallback.
        PassportPingback.sendAltPingback("psprt_timeout", QrLoginUI.getAccountKey(this.owner));
        ToastUtils.showToast(this.owner.activity, R.string.psdk_tips_network_fail_and_try);
    }
}
