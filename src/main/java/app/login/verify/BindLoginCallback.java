/*
 * Reacts to a bind-and-login request for a given BaseAccountActivity. Every outcome first checks
 * through VerifyHelper that the activity is still alive, then hides the keyboard and the loading
 * indicator. Success marks the user as newly registered, shows the bind-success toast and finishes
 * at once. Failure refreshes the page and waits on a dialog. Cancel only shows a network-error
 * toast and keeps the activity open.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import account.ui.base.BaseAccountActivity;
import app.account.callback.ActionListener;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;

public class BindLoginCallback implements ActionListener {
    public final VerifyHelper host;
    public final BaseAccountActivity activity;

    @Override
    public void onFailure(String str, String str2) {
        // If the activity has already been closed, the callback touches nothing.
        if (!host.isActivityAlive(activity)) {
            return;
        }
        PassportUtils.hideKeyboard(activity);
        activity.hideLoading();
        activity.refreshPage();
        // Failure keeps the activity open until the dialog is dismissed; BindFailureDismissListener
        // then closes it.
        PassportUtilsKt.showSignInFailedDialogAndLog(activity,
            str2,
            new BindFailureDismissListener(this));
    }

    @Override
    public void onSuccess() {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        PassportUtils.hideKeyboard(activity);
        activity.hideLoading();
        activity.refreshPage();
        PassportUtilsKt.setNewRegUser(true);
        ToastUtils.showToast(activity, R.string.psdk_phone_my_account_bind_success);
        activity.finish();
    }

    @Override
    public void onCancel() {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        PassportUtils.hideKeyboard(activity);
        activity.hideLoading();
        // Cancel does not call refreshPage, unlike the success and failure paths.
        ToastUtils.showToast(activity, R.string.psdk_net_err);
    }

    public BindLoginCallback(VerifyHelper verifyDeviceHelper, BaseAccountActivity baseAccountActivity) {
        this.host = verifyDeviceHelper;
        this.activity = baseAccountActivity;
    }
}
