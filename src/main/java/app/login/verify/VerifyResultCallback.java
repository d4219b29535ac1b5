/*
 * Receives the reply to the background check that VerifyFlow.onActivityResult starts after a slide
 * verification for action 9. Code "G00000" restarts the flow with action 9, and ProceedCallback
 * passes control to the original callback when that run ends. Any other non-empty code hides
 * loading and shows the failure dialog, and an empty code shows a network toast. onMessage sends
 * the stored values to handleLoginState with an empty token.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

public class VerifyResultCallback implements ResultCallback {

    public final VerifyFlow flow;
    public final VerifyHelper helper;
    /**
     * As VerifyFlow builds this object, phone holds the area code and areaCode holds the number,
     * which matches startFlow's area-code-first order.
     */
    public final String phone;
    public final String areaCode;
    public final VerifyForbiddenCallback callback;

    @Override
    public void onResult(String str, String str2) {
        if ("G00000".equals(str)) {
            this.flow.startFlow(this.phone, this.areaCode, this.flow.email, 9, new ProceedCallback(this));
        } else if (!TextUtils.isEmpty(str)) {
            this.flow.activity.hideLoading();
            PassportUtilsKt.showSignInFailedDialogAndLog((Activity) this.flow.activity, str2, (DialogInterface.OnDismissListener) null);
        } else {
            this.flow.activity.hideLoading();
            ToastUtils.showToast(this.flow.activity, R.string.psdk_tips_network_fail_and_try);
        }
    }

    @Override
    public void onMessage(String str) {
        this.helper.handleLoginState(this.flow.activity, this.phone, this.areaCode, "");
    }

    public VerifyResultCallback(VerifyFlow flow, VerifyHelper helper, String phone, String areaCode, VerifyForbiddenCallback callback) {
        this.flow = flow;
        this.helper = helper;
        this.phone = phone;
        this.areaCode = areaCode;
        this.callback = callback;
    }
}
