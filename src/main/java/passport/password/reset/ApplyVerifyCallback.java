/*
 * Routes a verification outcome back to the entrance UI: both callbacks hide loading first, then
 * onMessage starts the modify-password apply step and onResult shows msg as an error.
 */
package passport.password.reset;

import app.login.verify.ResultCallback;

public class ApplyVerifyCallback implements ResultCallback {
    private final ModifyPwdEntranceUI ui;

    public ApplyVerifyCallback(ModifyPwdEntranceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onMessage(String code) {
        ui.activity.hideLoading();
        ui.startModifyPwdApply();
    }

    @Override
    public void onResult(String code, String msg) {
        ui.activity.hideLoading();
        ui.showVerifyError(msg);
    }
}
