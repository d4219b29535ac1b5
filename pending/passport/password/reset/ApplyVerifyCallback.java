package passport.password.reset;

import app.login.verify.ResultCallback;

public class ApplyVerifyCallback implements ResultCallback {
    private final ModifyPwdEntranceUI ui;

    public ApplyVerifyCallback(ModifyPwdEntranceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onMessage(String code) {
        // Loading is hidden before the apply page opens.
        ModifyPwdEntranceUI.hostForClick(ui).hideLoading();
        ModifyPwdEntranceUI.openModifyPwdApply(ui);
    }

    @Override
    public void onResult(String code, String msg) {
        // Only msg is shown in the error dialog; code is not used.
        ModifyPwdEntranceUI.getCallback(ui).hideLoading();
        ModifyPwdEntranceUI.showErrorDialog(ui, msg);
    }
}
