/*
 * Handles the result of binding a phone number for a BaseAccountActivity, first checking through
 * VerifyHelper that the activity is still alive. Success shows the bind-success toast and hands
 * the activity to VerifyHelper, which finishes verification and navigates on. Cancel sends a
 * timeout pingback and shows a network-error toast. Failure reports the code, refreshes the page
 * and shows the server message in a dialog.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.content.DialogInterface;
import account.ui.base.BaseAccountActivity;
import app.account.callback.ActionListener;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.http.request.PassportSignHelper;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class BindPhoneCallback implements ActionListener {
    public final BaseAccountActivity activity;
    public final VerifyHelper host;

    @Override
    public void onSuccess() {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        activity.hideLoading();
        activity.refreshPage();
        PassportUtils.hideKeyboard(activity);
        ToastUtils.showToast(activity, R.string.psdk_phone_my_account_bind_success);
        // The activity is not finished here; finishVerifyAndNavigate decides where the flow goes
        // next.
        host.finishVerifyAndNavigate(activity);
    }

    @Override
    public void onCancel() {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        activity.hideLoading();
        PassportUtils.hideKeyboard(activity);
        PassportPingback.sendAltPingback("psprt_timeout", host.getEmptyString());
        ToastUtils.showToast(activity, R.string.psdk_net_err);
    }

    @Override
    public void onFailure(String str, String str2) {
        if (!host.isActivityAlive(activity)) {
            return;
        }
        activity.hideLoading();
        PassportSignHelper.reportPsprtEvent(host.getEmptyString(), str);
        PassportUtils.hideKeyboard(activity);
        activity.refreshPage();
        // Code P00183 uses the plain dialog with BindDismissListener, so dismissing it finishes
        // the activity. Any other code uses the logging variant with no dismiss listener, and the
        // activity stays open.
        if ("P00183".equals(str)) {
            PassportUtilsKt.showSignInFailedDialog(activity,
                str2,
                new BindDismissListener(this));
        } else {
            PassportUtilsKt.showSignInFailedDialogAndLog((Activity) activity,
                str2,
                (DialogInterface.OnDismissListener) null);
        }
    }

    public BindPhoneCallback(VerifyHelper verifyDeviceHelper, BaseAccountActivity activity) {
        this.host = verifyDeviceHelper;
        this.activity = activity;
    }
}
