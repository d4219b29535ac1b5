/*
 * Handles the outcome of an action started from EditPersonalInfoFragment; each outcome first hides
 * the loading dialog. A cancel sends a psprt_timeout pingback and a network error toast. A failure
 * reports its code, then shows the frequent operation dialog for A00101 or the server message
 * otherwise. A success picks the next step from LoginManager's login mode.
 */
package profile.edit;

import com.iqiyi.flag.R;
import passport.login.core.LoginManager;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.http.request.PassportSignHelper;
import passport.pingback.PassportPingback;

public class VerifyPhoneCallback implements ActionListener {
    public final EditPersonalInfoFragment page;

    public VerifyPhoneCallback(EditPersonalInfoFragment page) {
        this.page = page;
    }

    @Override
    public void onCancel() {
        // Returns early unless page.isAdded() holds; the onFailure and onSuccess methods below use the
        // same guard.
        if (!page.isAdded()) {
            return;
        }
        page.activity.hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", page.getPingbackPage());
        ToastUtils.showToast(page.activity, page.getString(R.string.psdk_net_err));
    }

    @Override
    public void onFailure(String code, String msg) {
        if (!page.isAdded()) {
            return;
        }
        page.activity.hideLoading();
        // The code goes into a one-element array, which reportPsprtEvent takes together with the
        // page's pingback name.
        String[] pbArgs = {code};
        PassportSignHelper.reportPsprtEvent(page.getPingbackPage(), pbArgs);

        if ("A00101".equals(code)) {
            PassportHelper.createTipDialog(page.activity, page.getString(R.string.psdk_frequent_operation_tip),
                page.getString(R.string.psdk_frequent_operation_try_later), page.getString(R.string.psdk_btn_OK), null, null, false);
        } else {
            ToastUtils.showToast(page.activity, msg);
        }
    }

    @Override
    public void onSuccess() {
        if (!page.isAdded()) {
            return;
        }
        page.activity.hideLoading();
        final int sts = LoginManager.getInstance().getLoginMode();
        // Mode 1 opens the avatar menu; mode 0 shows a dialog with a cancel button and a verify
        // button wired to VerifyPhoneClickListener; any other mode only leaves the loading dialog
        // hidden.
        if (sts == 1) {
            page.showAvatarMenu();
        } else if (sts == 0) {
            PassportHelper.createTipDialog(page.activity,
                page.getString(R.string.psdk_verification_phone_entrance_title), page.getString(R.string.psdk_verify_phone_by_law),
                page.getString(R.string.psdk_phone_my_account_cancel), page.getString(R.string.psdk_please_verify_phone),
                new VerifyPhoneClickListener(this), true);
        }
    }
}
