package app.login.verify;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

/**
 * Same three outcomes as VerifyResultCallback, but G00000 applies the verify state with false.
 */
public class ErrorCallback implements ResultCallback {

    public final VerificationPhoneUI presenter;

    @Override
    public void onMessage(String str) {
        // str is ignored, and the token passed is empty. The area code goes first, as the other
        // callers of handleLoginState pass it and each of its requests sends it.
        this.presenter.controller.handleLoginState(this.presenter.activity, this.presenter.areaCode, this.presenter.getPhoneText(), "");
    }

    public ErrorCallback(VerificationPhoneUI presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String str, String str2) {
        if ("G00000".equals(str)) {
            this.presenter.handleVerifyState(false);
        } else if (!TextUtils.isEmpty(str)) {
            this.presenter.activity.hideLoading();
            PassportUtilsKt.showSignInFailedDialogAndLog((Activity) this.presenter.activity, str2, (DialogInterface.OnDismissListener) null);
        } else {
            this.presenter.activity.hideLoading();
            ToastUtils.showToast(this.presenter.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }
}
