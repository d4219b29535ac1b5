package passport.multiaccount;

import com.iqiyi.flag.R;
import app.account.callback.PassportManager;
import app.passport.helper.ToastUtils;
import app.http.request.HttpCallback;
import app.account.query.SessionHandler;

/**
 * Receives the verifyLogin result for the typed SMS code. It does nothing when isAdded() is false.
 */
public class SmsSendCallback implements HttpCallback<String> {
    public final SessionHandler controller;
    public final SmsVerifyDialog dialog;

    public SmsSendCallback(SmsVerifyDialog smsVerifyDialog, SessionHandler sessionHandler) {
        this.dialog = smsVerifyDialog;
        this.controller = sessionHandler;
    }

    @Override // app.http.request.HttpCallback
    public void onSuccess(String str) {
        if (!this.dialog.isAdded()) {
            return;
        }
        // Clears the retryCount that handleSwitchResult set to 4.
        PassportManager.getInstance().retryCount = 0;
        // The returned string goes to LoginManager.showDialog as the token. The dialog stays until
        // that login answers: SmsVerifyCallback finishes the activity or shows the failure.
        SmsVerifyDialog.submitCodeFor(this.dialog, this.controller, str);
    }

    @Override // app.http.request.HttpCallback
    public void onError(Object obj) {
        if (!this.dialog.isAdded()) {
            return;
        }
        SmsVerifyDialog.getActivity(this.dialog).hideLoading();
        // A String error is the server's text and is shown as is.
        if (obj instanceof String) {
            ToastUtils.show(SmsVerifyDialog.getActivity(this.dialog), (String) obj);
        } else {
            ToastUtils.show(SmsVerifyDialog.getActivity(this.dialog), R.string.psdk_tips_network_fail_and_try);
        }
        // The input is cleared and flagged so that a new code can be typed.
        SmsVerifyDialog.getCodeInput(this.dialog).setText(null);
        SmsVerifyDialog.getCodeInput(this.dialog).showError();
    }
}
