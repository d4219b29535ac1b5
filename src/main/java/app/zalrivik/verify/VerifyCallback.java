package app.zalrivik.verify;

import com.iqiyi.flag.R;
import account.ui.base.AnimationAwareActivity;
import app.account.callback.ActionListener;
import app.device.util2.SessionHelper;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

/**
 * Handles the result of one verify action for a host screen. Every failure and cancel path first
 * hides the loading indicator and keyboard.
 */
public final class VerifyCallback implements ActionListener {
    public final AnimationAwareActivity host;
    public final String token;
    public final int flowType;
    public final String eventId;
    public final String account;
    public final ActionCallback callback;

    @Override
    public void onSuccess() {
        // Passes true only when flowType is exactly 2; any other flow type passes false.
        PassportHelper.onPhoneBound(host, token, flowType == 2);
    }

    @Override
    public void onFailure(String code, String message) {
        host.hideLoading();
        // The failure code is reported before branching, so P00223 is logged too.
        PassportSignHelper.reportPsprtEvent(eventId, new String[]{code});
        PassportUtils.hideKeyboard(host);
        // P00223 takes a second path, and so does G00000, the code VerifyPhoneCallback reports for
        // a P00223 whose environment check it stored: with a non-empty session token the verify
        // center is re-initialised and ResponseCallback finishes the flow. With null account info
        // or an empty token it goes straight to handleVerifyResult.
        if ("P00223".equals(code) || "G00000".equals(code)) {
            if (LoginSession.LoginSessionHolder.instance.getAccountInfo() != null && !PassportUtils.isEmptyOrNull(LoginSession.LoginSessionHolder.instance.getAccountInfo().token)) {
                core.app.vision.ar.util.PassportUtils.verifyCenterInit2(token, account, new ResponseCallback(host, token, account, flowType, callback));
            } else {
                PassportHelper.openVerifyPage(host, token, account, SessionHelper.getUserIcon(), flowType, callback);
            }
        } else {
            // Any other code, including null, shows the server message in a failure dialog.
            PassportHelper.showSignInFailedDialogAndLog(host, message, code, eventId, null);
        }
    }

    @Override
    public void onCancel() {
        host.hideLoading();
        PassportUtils.hideKeyboard(host);
        // Cancel is treated as a timeout: a psprt_timeout pingback plus a network toast.
        PassportPingback.sendAltPingback("psprt_timeout", eventId);
        ToastUtils.showToast(host, host.getString(R.string.psdk_tips_network_fail_and_try));
    }

    public VerifyCallback(AnimationAwareActivity host, String token, int flowType, String eventId, String account, ActionCallback callback) {
        this.host = host;
        this.token = token;
        this.flowType = flowType;
        this.eventId = eventId;
        this.account = account;
        this.callback = callback;
    }
}
