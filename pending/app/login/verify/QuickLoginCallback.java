package app.login.verify;

/**
 * onMessage stores the number and sends a code to it. Every result, whatever its code, hides
 * loading and resets the view.
 */
public class QuickLoginCallback implements ResultCallback {

    public final VerificationPhoneUI presenter;

    public QuickLoginCallback(VerificationPhoneUI verificationPhoneUI) {
        this.presenter = verificationPhoneUI;
    }

    @Override
    public void onMessage(String str) {
        VerificationPhoneUI.setPhoneNumber(this.presenter, str);
        VerificationPhoneUI.sendPhoneCode(this.presenter, str);
    }

    @Override
    public void onResult(String str, String str2) {
        VerificationPhoneUI.getBaseActivity(this.presenter).hideLoading();
        VerificationPhoneUI.resetNormalView(this.presenter);
    }
}
