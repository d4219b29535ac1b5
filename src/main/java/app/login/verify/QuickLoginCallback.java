/*
 * Stores a received number as phoneNumber2 and requests an SMS code for it. Any result, whatever
 * its code, hides loading and restores the normal view.
 */
package app.login.verify;

public class QuickLoginCallback implements ResultCallback {

    public final VerificationPhoneUI presenter;

    public QuickLoginCallback(VerificationPhoneUI verificationPhoneUI) {
        this.presenter = verificationPhoneUI;
    }

    @Override
    public void onMessage(String str) {
        this.presenter.phoneNumber2 = str;
        this.presenter.requestSmsCode(str);
    }

    @Override
    public void onResult(String str, String str2) {
        this.presenter.activity.hideLoading();
        this.presenter.showNormalView();
    }
}
