/*
 * Passes VerifyHelper results back into VerifyCodePage. onMessage asks the helper to handle the
 * login state for the page's phone number. onResult hides the loading indicator and branches on
 * the result code.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.text.TextUtils;
import app.login.verify.ResultCallback;
import app.login.verify.VerifyHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

public class VerifyCodeCallback implements ResultCallback {
    public final VerifyCodePage host;
    public final VerifyHelper presenter;

    /**
     * The message text is ignored. The page's activity, area code and phone number are verified,
     * with an empty fourth argument.
     */
    @Override
    public void onMessage(String str) {
        presenter.handleLoginState(host.activity,
            host.areaCode,
            host.phoneNumber,
            "");
    }

    @Override
    public void onResult(String str, String str2) {
        host.activity.hideLoading();
        // Only the exact code G00000 moves on to the second inspection. Any other non-empty code
        // shows its message in a dialog that finishes the activity when dismissed. A null or empty
        // code shows a network-failure toast.
        if ("G00000".equals(str)) {
            host.goToSecondInspect();
        } else if (!TextUtils.isEmpty(str)) {
            PassportUtilsKt.showSignInFailedDialogAndLog(host.activity,
                str2,
                new ExitOnDismissListener(this));
        } else {
            ToastUtils.showToast(host.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    public VerifyCodeCallback(VerifyCodePage verifyCodePage, VerifyHelper verifyDeviceHelper) {
        this.host = verifyCodePage;
        this.presenter = verifyDeviceHelper;
    }
}
