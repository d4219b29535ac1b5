package app.login.verify;

import account.ui.base.BaseAccountActivity;

/**
 * onMessage uses the stored phone number as the token, with empty phone and area code. Any result
 * hides loading and shows str2.
 */
public class FallbackCallback implements ResultCallback {

    public final VerificationPhoneUI presenter;

    @Override
    public void onMessage(String str) {
        VerifyHelper ui = VerificationPhoneUI.getController(this.presenter);
        BaseAccountActivity activity = VerificationPhoneUI.getVerifyActivity(this.presenter);
        ui.handleLoginState(activity, "", "", VerificationPhoneUI.getPhoneNumber(this.presenter));
    }

    public FallbackCallback(VerificationPhoneUI presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String str, String str2) {
        VerificationPhoneUI.getRetryHost(this.presenter).hideLoading();
        VerificationPhoneUI.showErrorDialog(this.presenter, str2);
    }
}
