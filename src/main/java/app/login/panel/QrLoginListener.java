/*
 * Receives the result of the QR login request sent by startQrLogin. On success it saves the login
 * way, hides the loading dialog, sends a pingback chosen from the login source or the page tag,
 * and starts the login request. On failure it reports the error code, shows a failed dialog and
 * records a trace and a pingback. A cancel is treated as a network failure. Apart from saving the
 * login way, every step is skipped once the fragment is detached.
 */
package app.login.panel;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.helper.TraceBuffer;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

/**
 * 扫码登录
 */
public class QrLoginListener implements ActionListener {
    @Override
    public void onSuccess() {
        // Recorded before the isAdded() check, so the login way is saved even when the page has gone.
        PassportHelper.setLastLoginWay(host.getPageTag());
        if (!host.isAdded()) {
            return;
        }

        QrLoginFragment.getSuccessActivity(host).hideLoading();
        String page = LoginSession.LoginSessionHolder.instance.getLoginSource();
        // The "al_hriskqr" login source is checked first and wins over the page tag; any other
        // page tag sends no pingback.
        if ("al_hriskqr".equals(page)) {
            PassportPingback.sendSimpleAltPingback("al_hriskqr_lgnok");
        } else if ("LoginByQRCodeUI".equals(host.getPageTag())) {
            PassportPingback.sendSimpleAltPingback("mbaqrlgnok");
        } else if ("PhoneVerifyQRCodeUI".equals(host.getPageTag())) {
            PassportPingback.sendSimpleAltPingback("psprt_xsbqrok");
        }
        host.beginLoginRequest();
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        if (!host.isAdded()) {
            return;
        }

        QrLoginFragment.getFailureActivity(host).hideLoading();
        // The single error code is wrapped in a one-element array for the report.
        PassportSignHelper.reportPsprtEvent(host.getPageName(), new String[]{errCode});
        PassportHelper.showSignInFailedDialogAndLog(QrLoginFragment.getResultActivity(host), errMsg, errCode, host.getPageName(), null);

        // Recorded under "loginByAuthReal_qr", the same label the cancel path uses for its result
        // pingback.
        TraceBuffer.instance.addEntry(errCode, errMsg, "loginByAuthReal_qr");
        PassportPingback.sendLoginFailed(host.getPageName());
    }

    @Override
    public void onCancel() {
        if (!host.isAdded()) {
            return;
        }

        // 提示网络失败
        QrLoginFragment.getTimeoutActivity(host).hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", host.getPageName());
        ToastUtils.showToast(QrLoginFragment.getNetworkActivity(host), R.string.psdk_tips_network_fail_and_try);
        PassportPingback.sendLoginResultPingback(host.getPageName(), (Object) null, "loginByAuthReal_qr");
    }

    public QrLoginListener(QrLoginFragment host) {
        this.host = host;
    }

    public final QrLoginFragment host;
}
