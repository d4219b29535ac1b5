/*
 * Stores a received value as the presenter's phoneNumber2 and sends it as the token to
 * handleLoginState with empty phone and area code. A result code of "G00000" moves the presenter
 * to its verify state with true. Any other code hides loading and restores the normal view.
 */
package app.login.verify;

public class CodeVerifyCallback implements ResultCallback {

    public final VerificationPhoneUI presenter;

    @Override
    public void onMessage(String str) {
        this.presenter.phoneNumber2 = str;
        this.presenter.controller.handleLoginState(this.presenter.activity, "", "", this.presenter.phoneNumber2);
    }

    public CodeVerifyCallback(VerificationPhoneUI presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String str, String str2) {
        if ("G00000".equals(str)) {
            this.presenter.handleVerifyState(true);
        } else {
            this.presenter.activity.hideLoading();
            this.presenter.showNormalView();
        }
    }
}
