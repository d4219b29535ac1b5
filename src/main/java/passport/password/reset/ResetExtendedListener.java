/*
 * Receives the outcome of the password reset request for ResetPwdFragment. Success reports the
 * strength level and goes to login. Failure branches on the server code into a safety-inspection
 * route, a verify-center follow-up through ResetActionCallback, or an error dialog. Retry opens
 * captcha verification. Each outcome except retry first checks that the page is still attached.
 */
package passport.password.reset;

import com.iqiyi.flag.R;
import app.account.callback.ExtendedActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.zalrivik.verify.PhoneSafetyInspectionFragment;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

public class ResetExtendedListener implements ExtendedActionListener {
    public final ResetPwdFragment page;

    @Override
    public void onSuccess() {
        if (!page.isAdded()) {
            return;
        }
        page.activity.hideLoading();
        ToastUtils.showToast(page.activity, page.getString(R.string.psdk_modify_pwd_apply_success));
        String event;
        // pwdLevel was last set by ClearButtonWatcher while the user typed. Levels outside 1 to 3
        // send an empty event name.
        switch (page.pwdLevel) {
            case 3:
                event = "setpwd_strong";
                break;
            case 2:
                event = "setpwd_medium";
                break;
            case 1:
                event = "setpwd_weak";
                break;
            default:
                event = "";
                break;
        }
        PassportPingback.sendAltPingback(event, page.getPageName());
        page.jumpToLoginPage();
    }

    @Override
    public void onFailure(String code, String message) {
        if (!page.isAdded()) {
            return;
        }
        PassportSignHelper.reportPsprtEvent(page.getPageName(), new String[]{code});
        // P00159 leads to the safety page directly when inspectFlag is set. Otherwise it shows a
        // dialog whose dismissal moves on to the modify-password entrance.
        if ("P00159".equals(code)) {
            page.activity.hideLoading();
            if (page.inspectFlag) {
                PhoneSafetyInspectionFragment.openSafePage(page.activity);
            } else {
                PassportUtilsKt.showSignInFailedDialogAndLog(page.activity, message, new ResetDismissListener(this));
            }
        } else if ("P00223".equals(code)) {
            // P00223 without account info or a token goes straight to the inspection page. With a
            // token, loading stays up and the verify-center request runs first, and
            // ResetActionCallback finishes the flow.
            if (LoginSession.LoginSessionHolder.instance.getAccountInfo() == null || PassportUtils.isEmptyOrNull(LoginSession.LoginSessionHolder.instance.getAccountInfo().token)) {
                page.activity.hideLoading();
                page.jumpToInspectSafePage();
            } else {
                core.app.vision.ar.util.PassportUtils.verifyCenterInit2(page.phoneNumber, page.areaCode, new ResetActionCallback(this, message, code));
            }
        } else {
            page.activity.hideLoading();
            if ("P00148".equals(code)) {
                PassportPingback.sendSimpleAltPingback(LoginSession.LoginSessionHolder.instance.silentLogin ? "al_findpwd_mstdev_setrskpwd" : "al_findpwd_phone_setrskpwd");
            }
            PassportHelper.showSignInFailedDialogAndLog(page.activity, message, code, page.getPageName(), null);
        }
    }

    @Override
    public void onCancel() {
        if (!page.isAdded()) {
            return;
        }
        page.activity.hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", page.getPageName());
        ToastUtils.showToast(page.activity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onRetry() {
        page.activity.hideLoading();
        PassportPingback.sendAltPingback("psprt_P00915", page.getPageName());
        // Opens captcha verification; its result (request code 2) comes back to the page.
        PassportUtilsKt.startCaptchaVerify(page.activity, page, 2);
    }

    public ResetExtendedListener(ResetPwdFragment page) {
        this.page = page;
    }
}
