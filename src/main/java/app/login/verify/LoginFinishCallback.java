/*
 * Ends a login flow on a BaseAccountActivity, after VerifyHelper confirms the activity is still
 * alive. Success hides loading, shows the login-success toast and finishes. Cancel shows a
 * network-error toast and keeps the activity. Failure shows the server message in a dialog whose
 * dismiss listener is built from this callback.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import account.ui.base.BaseAccountActivity;
import app.account.callback.ActionListener;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;

public class LoginFinishCallback implements ActionListener {
    public final BaseAccountActivity activity;
    public final VerifyHelper host;

    @Override
    public void onSuccess() {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_login_success);
        activity.finish();
    }

    @Override
    public void onCancel() {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        activity.hideLoading();
        ToastUtils.showToast(activity, R.string.psdk_net_err);
    }

    @Override
    public void onFailure(String str, String str2) {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        activity.hideLoading();
        PassportUtilsKt.showSignInFailedDialogAndLog(activity,
            str2,
            new ExitOnDismissListener(this));
    }

    public LoginFinishCallback(VerifyHelper verifyDeviceHelper, BaseAccountActivity activity) {
        this.host = verifyDeviceHelper;
        this.activity = activity;
    }
}
