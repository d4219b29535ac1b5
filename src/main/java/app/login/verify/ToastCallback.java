/*
 * onMessage ignores its value and puts a PostRunnable on the background runner, which asks the
 * presenter for an SMS code. onResult hides loading and shows its message as a verification error.
 */
package app.login.verify;

import app.sync.PassportCoreImpl;
import app.device.util2.SessionHelper;

public class ToastCallback implements ResultCallback {

    public final VerificationPhoneUI presenter;

    public ToastCallback(VerificationPhoneUI verificationPhoneUI) {
        this.presenter = verificationPhoneUI;
    }

    @Override
    public void onMessage(String str) {
        ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new PostRunnable(this));
    }

    @Override
    public void onResult(String str, String str2) {
        this.presenter.activity.hideLoading();
        this.presenter.showVerifyError(str2);
    }
}
