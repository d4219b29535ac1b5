/*
 * Handles the environment check for the entrance UI: both paths first hide the loading indicator,
 * then success passes the CheckEnvResult to handleVerifyResult and any error falls back to
 * showEntranceOptions.
 */
package passport.password.reset;

import app.http.request.HttpCallback;
import config.CheckEnvResult;

public class EmailCheckCallback implements HttpCallback<CheckEnvResult> {
    private final ModifyPwdEntranceUI ui;

    public EmailCheckCallback(ModifyPwdEntranceUI ui) {
        this.ui = ui;
    }

    @Override
    public void onSuccess(CheckEnvResult result) {
        ui.activity.hideLoading();
        ui.handleVerifyResult(result);
    }

    @Override
    public void onError(Object msg) {
        ui.activity.hideLoading();
        ui.showEntranceOptions();
    }
}
