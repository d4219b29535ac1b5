/*
 * Handles the result of phone verification for a BaseAccountActivity, with each outcome guarded by
 * VerifyHelper's alive check. Success clears the shared LoginSession's logged-in flag, refreshes
 * the page and shows a completion dialog. Dismissing that dialog reaches finishVerifyAndNavigate
 * through ReturnOnDismissListener. Failure shows the server message in a dialog that finishes the
 * activity through VerifyDismissListener. Cancel only shows a network-error toast.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import account.ui.base.BaseAccountActivity;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;

public class PhoneVerifyCallback implements ActionListener {
    public final BaseAccountActivity activity;
    public final VerifyHelper host;

    @Override
    public void onSuccess() {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        PassportUtils.hideKeyboard(activity);
        activity.hideLoading();
        // The flag is cleared before refreshPage, so the refresh runs with the logged-in state
        // already false.
        LoginSession.LoginSessionHolder.instance.setLoggedIn(false);
        activity.refreshPage();
        final PhoneVerifyCallback verifyPage = this;
        // Despite the method name, this dialog is shown on the success path and carries the
        // completion text.
        PassportHelper.showSignInFailedDialog(verifyPage.activity,
            verifyPage.activity.getString(R.string.psdk_verification_phone_comple_text1),
            new ReturnOnDismissListener(verifyPage));
    }

    @Override
    public void onCancel() {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        activity.hideLoading();
        PassportUtils.hideKeyboard(activity);
        // Cancel neither refreshes the page nor shows a dialog, so the activity stays as it was.
        ToastUtils.showToast(activity, R.string.psdk_net_err);
    }

    @Override
    public void onFailure(String str, String str2) {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        activity.hideLoading();
        PassportUtils.hideKeyboard(activity);
        activity.refreshPage();
        final PhoneVerifyCallback verifyPage = this;
        PassportUtilsKt.showSignInFailedDialogAndLog(verifyPage.activity,
            str2,
            new VerifyDismissListener(verifyPage));
    }

    public PhoneVerifyCallback(VerifyHelper verifyDeviceHelper, BaseAccountActivity activity) {
        this.host = verifyDeviceHelper;
        this.activity = activity;
    }
}
