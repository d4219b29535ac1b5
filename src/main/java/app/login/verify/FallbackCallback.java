/*
 * onMessage ignores its value and sends the phoneNumber2 already stored on the presenter as the
 * token to handleLoginState, with empty phone and area code. Every result, whatever its code,
 * hides loading and shows its message as a verification error.
 */
package app.login.verify;

import account.ui.base.BaseAccountActivity;

public class FallbackCallback implements ResultCallback {

    public final VerificationPhoneUI presenter;

    @Override
    public void onMessage(String str) {
        VerifyHelper ui = this.presenter.controller;
        BaseAccountActivity activity = this.presenter.activity;
        ui.handleLoginState(activity, "", "", this.presenter.phoneNumber2);
    }

    public FallbackCallback(VerificationPhoneUI presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String str, String str2) {
        this.presenter.activity.hideLoading();
        this.presenter.showVerifyError(str2);
    }
}
