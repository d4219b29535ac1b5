/*
 * Receives the token request result for the verify page. Success resets the passport retry count
 * and hands the token to the login request's showDialog, with an AccountLoginCallback that reaches
 * back to this page. An error hides loading and reports either the error text or a network
 * failure.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import app.account.callback.PassportManager;
import app.account.query.LoginManager;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;

public class TokenRequestCallback implements HttpCallback {
    public final VerifyCodePage presenter;
    public final LoginManager request;

    public TokenRequestCallback(VerifyCodePage callbackPresenter, LoginManager loginRequest) {
        this.presenter = callbackPresenter;
        this.request = loginRequest;
    }

    @Override
    public void onSuccess(Object tokenObj) {
        PassportManager.getInstance().retryCount = 0;
        // The cast expects a String token; any other type throws ClassCastException.
        String token = (String) tokenObj;
        this.request.showDialog(token, new AccountLoginCallback(this));
    }

    @Override
    public void onError(Object errorObj) {
        if (errorObj != null) {
            // A non-null error is dropped once the page is no longer alive, so a closed page is
            // not updated.
            if (!this.presenter.isPageAlive()) {
                return;
            }
            this.presenter.activity.hideLoading();
            this.presenter.timerHandler.sendEmptyMessage(2);
            this.presenter.showVerifyFailed((String) errorObj, null);
        } else {
            this.presenter.activity.hideLoading();
            ToastUtils.show(this.presenter.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
