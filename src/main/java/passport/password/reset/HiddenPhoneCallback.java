/*
 * Carries the hidden phone number on into token verification for the entrance UI, or on a failing
 * result hides loading and shows the entrance options again.
 */
package passport.password.reset;

import app.login.verify.ResultCallback;

public class HiddenPhoneCallback implements ResultCallback {
    private final ModifyPwdEntranceUI ui;

    public HiddenPhoneCallback(ModifyPwdEntranceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onMessage(String hiddenPhoneNumber) {
        ui.hiddenPhoneNum = hiddenPhoneNumber;
        // Loading is not hidden on this path; the number is stored on the UI before
        // verifyWithToken is called with it.
        ModifyPwdEntranceUI.verifyWithToken(ui, hiddenPhoneNumber);
    }

    @Override
    public void onResult(String code, String msg) {
        ui.activity.hideLoading();
        ui.showEntranceOptions();
    }
}
