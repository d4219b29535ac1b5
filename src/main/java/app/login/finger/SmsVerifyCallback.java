/*
 * Handles the outcome of an SMS verification request. On success it opens page id 36 with the
 * phone number, area code and a page action derived from pageType and the two flags, then finishes
 * the finger page. Failure codes choose between the security phone page, slide verification and a
 * failure dialog. A network error or the retry limit shows a toast, may report a login error and
 * finishes the finger page. notifyOnDismiss decides whether errors are reported through
 * PassportHelper.reportLoginError.
 */
package app.login.finger;

import com.iqiyi.flag.R;
import android.os.Bundle;

import account.ui.base.BaseAccountActivity;
import app.account.callback.FullActionListener;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import config.CheckEnvResult;
import passport.helper.PassportUtils;
import passport.login.core.LoginSession.LoginSessionHolder;
import passport.pingback.PassportPingback;

public class SmsVerifyCallback implements FullActionListener {
    public BaseAccountActivity activity;
    public String phoneNumber;
    public String areaCode;
    public int pageType;
    public String rpage;
    public boolean notifyOnDismiss;
    /**
     * Checked before notifyOnDismiss when choosing page actions and slide scenes.
     */
    public boolean useAltLayout;

    public SmsVerifyCallback(BaseAccountActivity cxt, String phoneNumber, String areaCode, int pageType, String rpage, PreloadRunnable task) {
        this(cxt, phoneNumber, areaCode, pageType, false, rpage);
    }

    /**
     * useAltLayout is false unless the eight-argument constructor is used.
     */
    public SmsVerifyCallback(BaseAccountActivity cxt, String phoneNumber, String areaCode, int pageType, boolean notifyOnDismiss, String rpage) {
        this.activity = cxt;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.pageType = pageType;
        this.rpage = rpage;
        this.notifyOnDismiss = notifyOnDismiss;
        this.useAltLayout = false;
    }

    public SmsVerifyCallback(BaseAccountActivity cxt, String phoneNumber, String areaCode, int pageType, boolean notifyOnDismiss, boolean altLayout, String rpage, PreloadRunnable task) {
        this.activity = cxt;
        this.phoneNumber = phoneNumber;
        this.areaCode = areaCode;
        this.pageType = pageType;
        this.rpage = rpage;
        this.notifyOnDismiss = notifyOnDismiss;
        this.useAltLayout = altLayout;
    }

    public SmsVerifyCallback(BaseAccountActivity cxt, String phoneNumber, String areaCode, int pageType, boolean notifyOnDismiss, String rpage, PreloadRunnable task) {
        this(cxt, phoneNumber, areaCode, pageType, notifyOnDismiss, rpage);
    }

    @Override
    public void onSuccess() {
        this.activity.hideLoading();
        ToastUtils.showToast(this.activity, R.string.psdk_phone_email_register_vcodesuccess);
        PassportUtils.hideKeyboard(this.activity);
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", this.phoneNumber);
        bundle.putString("areaCode", this.areaCode);
        int i = this.pageType;
        // Example: pageType 32 with useAltLayout false and notifyOnDismiss true gives 130, and
        // with both flags false it gives 13. pageType 33 gives 141 or 14. Any other type adds no
        // page action.
        if (i == 32) {
            i = this.useAltLayout ? 131 : this.notifyOnDismiss ? 130 : 13;
            bundle.putInt("page_action_vcode", i);
        } else if (i == 33) {
            int pageAction = this.useAltLayout ? 141 : 14;
            bundle.putInt("page_action_vcode", pageAction);
        }
        // The session is marked as not logged in before the next page opens.
        LoginSessionHolder.instance.setLoggedIn(false);
        this.activity.launchPage(this.activity, 36, true, bundle);
        PassportHelper.finishFingerPage(this.activity);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        this.activity.hideLoading();
        // P00159 goes straight to the risk fallback. P00223 goes to slide verification unless the
        // account level is 3 or no account info is held, which also falls back. Any other code
        // shows the failure dialog, whose dismissal finishes the host.
        if (!"P00159".equals(errCode)) {
            if (!"P00223".equals(errCode)) {
                PassportPingback.sendLoginFailed(this.rpage);
                // The listener captures the code and message so that the dismissal can report them
                // when notifyOnDismiss is set.
                PassportHelper.showSignInFailedDialogAndLog(this.activity, errMsg, errCode, this.rpage, new FingerDialogDismissListener(this, errCode, errMsg));
                return;
            }
            CheckEnvResult result = LoginSessionHolder.instance.getAccountInfo();
            if (result != null && result.level != 3) {
                // Example: pageType 32 with both flags false gives scene 30000. Any pageType other
                // than 32 or 33 keeps scene 0.
                int verifyScene = 0;
                if (this.pageType == 33) {
                    verifyScene = this.useAltLayout ? 30005 : 30001;
                } else if (this.pageType == 32) {
                    verifyScene = this.useAltLayout ? 29999 : (this.notifyOnDismiss ? 30006 : 30000);
                }
                PassportUtilsKt.startSlideVerify(activity, null, verifyScene, result.token, pageType);
                return;
            }
        }
        PassportHelper.openSecurityPhonePage(this.activity, this.phoneNumber, this.areaCode);
    }

    @Override
    public void onError(Object data) {
        this.activity.hideLoading();
        ToastUtils.showToast(this.activity, R.string.psdk_tips_network_fail_and_try);
        // Without notifyOnDismiss the error is only shown as a toast, not reported, before the
        // finger page closes.
        if (this.notifyOnDismiss) {
            PassportHelper.reportLoginError("", "");
        }
        PassportHelper.finishFingerPage(this.activity);
    }

    @Override
    public void onRetry() {
        this.activity.hideLoading();
        // Ends the same way as onError, but adds failure pingbacks and the SMS over-limit toast.
        PassportPingback.sendAltPingback("psprt_P00174", this.rpage);
        PassportPingback.sendLoginFailed(this.rpage);
        ToastUtils.showToast(this.activity, R.string.psdk_sms_over_limit_tips);
        if (this.notifyOnDismiss) {
            PassportHelper.reportLoginError("", "");
        }
        PassportHelper.finishFingerPage(this.activity);
    }
}
