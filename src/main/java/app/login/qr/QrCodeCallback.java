/*
 * Handles the QR code fetch result for the QR login page. A successful string is loaded as the QR
 * image. On error the page is marked pending, so that a tap can refresh it. Results that arrive
 * after the page is detached are dropped, but the pending flag is still set.
 */
package app.login.qr;

import com.iqiyi.flag.R;
import app.http.request.HttpCallback;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

public class QrCodeCallback implements HttpCallback {
    public final QrLoginUI owner;

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        if (this.owner.isAdded()) {
            QrLoginUI.loadQrImage(this.owner, str);
        }
    }

    @Override
    public void onError(Object obj) {
        // Set before the isAdded check, so a later tap on a reattached page can request a new
        // code.
        QrLoginUI.setQrPending(this.owner, true);
        if (this.owner.isAdded()) {
            this.owner.qrImageView.setImageResource(R.drawable.psdk_qrlogin_bg);
            QrLoginUI.hideQrRefresh(this.owner);
            // A String error is shown as the failure message; anything else is handled as a
            // network timeout with a toast.
            if (obj instanceof String) {
                PassportHelper.showSignInFailedDialogAndLog(this.owner.activity, (String) obj, (String) null, "", null);
                return;
            }
            PassportPingback.sendAltPingback("psprt_timeout", QrLoginUI.getAccountKey(this.owner));
            ToastUtils.showToast(this.owner.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    public QrCodeCallback(QrLoginUI qrLoginUI) {
        this.owner = qrLoginUI;
    }
}
