package passport.password.reset;

import app.account.callback.ExtendedActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.PassportStrings;
import app.zalrivik.verify.PhoneSafetyInspectionFragment;
import passport.api.PassportApi;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

/**
 * Handles the result of a password-reset submit. Every callback except onRetry returns early once
 * the page is detached.
 */
public class ResetExtendedListener implements ExtendedActionListener {
    public final ResetPwdFragment page;

    @Override
    public void onSuccess() {
        if (!page.isAttached()) {
            return;
        }
        ResetPwdFragment.getSuccessHost(page).hideLoading();
        ToastUtils.showToast(ResetPwdFragment.getSuccessToastContext(page), page.getStringRes(PassportStrings.psdk_modify_pwd_apply_success));
        String event;
        // The event follows the last computed strength level. A level outside 1 to 3 sends an
        // empty event name.
        switch (ResetPwdFragment.getPwdLevel(page)) {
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
        ResetPwdFragment.jumpToLoginPageStatic(page);
    }

    @Override
    public void onFailure(String code, String message) {
        if (!page.isAttached()) {
            return;
        }
        PassportSignHelper.reportPsprtEvent(page.getPageName(), new String[]{code});
        // For P00159, the inspect flag opens the safe page. Otherwise a failed dialog is shown,
        // and dismissing it returns to the entrance page.
        if ("P00159".equals(code)) {
            ResetPwdFragment.getDialogHost(page).hideLoading();
            if (ResetPwdFragment.isInspectFlag(page)) {
                PhoneSafetyInspectionFragment.openSafePage(ResetPwdFragment.getSafeHost(page));
            } else {
                PassportUtilsKt.showSignInFailedDialogAndLog(ResetPwdFragment.getSignInHost(page), message, new ResetDismissListener(this));
            }
        } else if ("P00223".equals(code)) {
            // For P00223 with no account info or token, it goes straight to the inspect page.
            // Otherwise it inits the verify center first, and that callback hides loading and
            // moves on.
            if (LoginSession.instance.getAccountInfo() == null || PassportUtils.isEmptyOrNull(LoginSession.instance.getAccountInfo().token)) {
                ResetPwdFragment.getInspectHost(page).hideLoading();
                ResetPwdFragment.jumpToInspectSafePageStatic(page);
            } else {
                PassportApi.verifyCenterInit2(ResetPwdFragment.getPhoneNumber(page), ResetPwdFragment.getAreaCode(page), new ResetActionCallback(this, message, code));
            }
        } else {
            ResetPwdFragment.getFailureHost(page).hideLoading();
            // P00148 also sends a pingback chosen by silentLogin, then shows the common message.
            if ("P00148".equals(code)) {
                PassportPingback.sendSimpleAltPingback(LoginSession.instance.silentLogin ? "al_findpwd_mstdev_setrskpwd" : "al_findpwd_phone_setrskpwd");
            }
            PassportHelper.showMessage(ResetPwdFragment.getFailureMessageContext(page), message, code, page.getPageName(), null);
        }
    }

    @Override
    public void onCancel() {
        if (!page.isAttached()) {
            return;
        }
        ResetPwdFragment.getTimeoutHost(page).hideLoading();
        PassportPingback.sendAltPingback("psprt_timeout", page.getPageName());
        ToastUtils.showToast(ResetPwdFragment.getNetworkToastContext(page), PassportStrings.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onRetry() {
        ResetPwdFragment.getRetryHost(page).hideLoading();
        PassportPingback.sendAltPingback("psprt_P00915", page.getPageName());
        // Opens captcha verification with the captcha task's listener. The argument 2 is passed as
        // it stands.
        PassportUtilsKt.startCaptchaVerify(ResetPwdFragment.getCaptchaActivity(page), ResetPwdFragment.getCaptchaTask(page).getCaptchaListener(), 2);
    }

    public ResetExtendedListener(ResetPwdFragment page) {
        this.page = page;
    }
}
