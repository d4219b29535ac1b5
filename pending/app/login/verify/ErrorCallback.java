package app.login.verify;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.PassportStrings;

/**
 * Same three outcomes as VerifyResultCallback, but G00000 applies the verify state with false.
 */
public class ErrorCallback implements ResultCallback {

    public final VerificationPhoneUI presenter;

    @Override
    public void onMessage(String str) {
        // str is ignored, and the token passed is empty.
        VerificationPhoneUI.getController(this.presenter).handleLoginState(VerificationPhoneUI.getLoginActivity(this.presenter), VerificationPhoneUI.getPrefixCode(this.presenter), VerificationPhoneUI.getLoginFlow(this.presenter), "");
    }

    public ErrorCallback(VerificationPhoneUI presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String str, String str2) {
        if ("G00000".equals(str)) {
            VerificationPhoneUI.applyVerifyState(this.presenter, false);
        } else if (!TextUtils.isEmpty(str)) {
            VerificationPhoneUI.getHostUi(this.presenter).hideLoading();
            PassportUtilsKt.showSignInFailedDialogAndLog((Activity) VerificationPhoneUI.getDialogActivity(this.presenter), str2, (DialogInterface.OnDismissListener) null);
        } else {
            VerificationPhoneUI.getErrorHost(this.presenter).hideLoading();
            ToastUtils.showToast(VerificationPhoneUI.getActivity(this.presenter), PassportStrings.psdk_tips_network_fail_and_try);
        }
    }
}
