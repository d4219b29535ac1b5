/*
 * Handles the set-password request started by SetPasswordUI.submitPassword. Each outcome is
 * ignored once the fragment is no longer added, except that success records the last login way
 * first. Success hides loading, sends an event chosen by the stored strength and leaves through
 * exitFlow. Failure reports the code and shows a failure dialog. Cancel reports a timeout and
 * shows a network toast.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.ToastUtils;
import app.http.request.PassportSignHelper;
import passport.pingback.PassportPingback;
import passport.login.core.LoginSession;

/**
 * 密码设置回调
 */
public class SetPasswordCallback implements ActionListener {
    public final SetPasswordUI owner;

    public SetPasswordCallback(SetPasswordUI parent) {
        owner = parent;
    }

    @Override
    public void onSuccess() {
        // This is recorded before the isAdded check, so it happens even if the page has already
        // been removed.
        PassportHelper.setLastLoginWay("LoginByPhoneUI");
        if (!owner.isAdded()) {
            return;
        }

        owner.getHostActivity().hideLoading();
        // strength is the value InputWatcher last computed; any other value, such as the initial
        // 0, sends no strength event.
        switch (owner.strength) {
            case 1:
                PassportPingback.sendAltPingback("setpwd_weak", owner.getPageName());
                break;
            case 2:
                PassportPingback.sendAltPingback("setpwd_medium", owner.getPageName());
                break;
            case 3:
                PassportPingback.sendAltPingback("setpwd_strong", owner.getPageName());
                break;
        }

        owner.exitFlow();
    }

    @Override
    public void onFailure(String code, String response) {
        if (owner.isAdded()) {
            owner.getHostActivity().hideLoading();
            PassportSignHelper.reportPsprtEvent(owner.getPageName(),new String[]{code});
            PassportHelper.showSignInFailedDialogAndLog(owner.getHostActivity(), response, code, owner.getPageName(), null);
            // For code P00148 one extra event is sent, and its name depends on whether the session
            // is logged in or only remembered; with neither, nothing more is sent.
            if ("P00148".equals(code)) {
                if(LoginSession.LoginSessionHolder.instance.getLoggedIn()) {
                    PassportPingback.sendSimpleAltPingback("ol_verification_setrskpwd");
                } else if(LoginSession.LoginSessionHolder.instance.getRemember()) {
                    PassportPingback.sendSimpleAltPingback("al_verification_setrskpwd");
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void onCancel() {
        if (!owner.isAdded()) {
            return;
        }
        owner.getHostActivity().hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
        ToastUtils.showToast(owner.getHostActivity(), R.string.psdk_tips_network_fail_and_try);
    }
}
