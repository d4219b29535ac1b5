package app.login.verify;

/**
 * Stores the received number, then handles the login state with it as the token, with empty phone
 * and area code.
 */
public class CodeVerifyCallback implements ResultCallback {

    public final VerificationPhoneUI presenter;

    @Override
    public void onMessage(String str) {
        VerificationPhoneUI.setPhoneNumber(this.presenter, str);
        VerificationPhoneUI.getController(this.presenter).handleLoginState(VerificationPhoneUI.getSmsActivity(this.presenter), "", "", VerificationPhoneUI.getPhoneNumber(this.presenter));
    }

    public CodeVerifyCallback(VerificationPhoneUI presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String str, String str2) {
        // Any code other than G00000 hides loading and resets the view without a message.
        if ("G00000".equals(str)) {
            VerificationPhoneUI.applyVerifyState(this.presenter, true);
        } else {
            VerificationPhoneUI.getPageHost(this.presenter).hideLoading();
            VerificationPhoneUI.resetNormalView(this.presenter);
        }
    }
}
