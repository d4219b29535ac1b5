/*
 * Handles the server result of enabling finger login, and each outcome first hides the activity's
 * loading indicator. Success sends a pingback, shows a toast, reports "success" to the session's
 * login result listener if one is set, and finishes the activity. Cancel reports an empty error,
 * shows a network toast and finishes. Failure shows the sign-in failed dialog, whose
 * ResultDismissListener reports the code and reason and then finishes.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import passport.pingback.PassportPingback;
import app.account.callback.ActionListener;
import passport.login.core.LoginSession;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import account.ui.base.BaseAccountActivity;

public final class FingerEnableResultListener implements ActionListener {
    public final BaseAccountActivity activity;

    @Override
    public void onSuccess() {
        activity.hideLoading();
        PassportPingback.sendAltPingback("", "open_fingerok");

        String successStr = activity.getString(R.string.psdk_finger_set_success);
        ToastUtils.showToast(activity, successStr);

        // No result listener may be registered, so it is checked for null before use.
        LoginSession.LoginResultListener listener = LoginSession.LoginSessionHolder.instance.loginResultListener;
        if (listener != null) {
            listener.onLoginResult("success");
        }
        activity.finish();
    }

    public FingerEnableResultListener(BaseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.hideLoading();
        PassportHelper.reportLoginError("", "");
        ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
        activity.finish();
    }

    @Override
    public void onFailure(String code, String reason) {
        activity.hideLoading();
        // The activity is not finished here; ResultDismissListener finishes it once the dialog
        // closes.
        PassportUtilsKt.showSignInFailedDialogAndLog(activity, reason, new ResultDismissListener(this, code, reason));
    }
}
