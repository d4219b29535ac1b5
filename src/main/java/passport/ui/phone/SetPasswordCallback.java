/*
 * Handles the result of SetPasswordUI.setPassword. Success records phone login as the last login
 * way, sends a pingback that matches the stored strength and continues with submitPassword.
 * Failure reports the code and shows the server message, plus an extra pingback for P00148. Cancel
 * sends a timeout pingback and shows a network toast.
 */
package passport.ui.phone;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

public class SetPasswordCallback implements ActionListener {

    public final SetPasswordUI fragment;

    public SetPasswordCallback(SetPasswordUI ui) {
        fragment = ui;
    }

    @Override
    public void onSuccess() {
        // Runs before the isAdded guard, so the last login way is recorded even if the fragment
        // has been detached.
        PassportHelper.setLastLoginWay("LoginByPhoneUI");
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.hideLoading();
        //埋点
        switch (fragment.pwdStrength) {

            case 1:
                PassportPingback.sendAltPingback("setpwd_weak", fragment.getPageName());
                break;
            case 2:
                PassportPingback.sendAltPingback("setpwd_medium", fragment.getPageName());
                break;
            case 3:
                PassportPingback.sendAltPingback("setpwd_strong", fragment.getPageName());
                break;
            default:
                break;
        }
        fragment.submitPassword();
    }

    @Override
    public void onFailure(String code, String error) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.hideLoading();

        //上报修改密码失败
        PassportSignHelper.reportPsprtEvent(fragment.getPageName(), code);

        PassportHelper.showSignInFailedDialogAndLog(fragment.activity, error, code, fragment.getPageName(), null);
        if ("P00148".equals(code)) {
            // Picks the event name in the same logged-in, remembered, neither order that
            // getPageName uses for pageAction 9.
            if (LoginSession.LoginSessionHolder.instance.getLoggedIn()) {
                PassportPingback.sendSimpleAltPingback("ol_verification_setrskpwd");
            } else if (LoginSession.LoginSessionHolder.instance.getRemember()) {
                PassportPingback.sendSimpleAltPingback("al_verification_setrskpwd");
            } else {
                PassportPingback.sendSimpleAltPingback("set_pwd_rsk");
            }
        }
    }

    @Override
    public void onCancel() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.activity.hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", fragment.getPageName());
        ToastUtils.showToast(fragment.activity, R.string.psdk_tips_network_fail_and_try);
    }
}
