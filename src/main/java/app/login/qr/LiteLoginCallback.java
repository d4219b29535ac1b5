/*
 * Receives the outcome events of an account login and turns each one into UI on the lite account
 * activity: toasts, dialogs, pingbacks or a jump to another login screen. On success it records
 * the login type and the last login way before asking the activity to continue or close. Dialog
 * buttons and the dismiss listener call back into finishIfNeeded. That method closes the activity
 * only when the shared session is marked verified, so this one flag decides whether a cancel or a
 * dismiss ends the flow.
 */
package app.login.qr;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.os.Bundle;

import passport.pingback.PassportPingback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;
import passport.helper.TraceBuffer;
import app.device.util2.SessionHelper;
import lite.sms.verify.SmsLoginFragment;
import passport.login.core.LoginSession;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.thirdparty.webview.LoginEventListener;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteLoginCallback implements LoginEventListener
{
    public LiteAccountActivity activity;

    public LiteLoginCallback(LiteAccountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel()
    {
        this.activity.showLoading(null);
    }

    @Override
    public void onDismiss()
    {
        this.activity.hideLoading();
    }

    @Override
    public void onErrorWithMessage(int loginResultCode, String errorMsg, String httpErrorCode)
    {
        TraceBuffer.instance.addEntry(errorMsg, httpErrorCode, "");
        PassportPingback.sendLoginFailed("");
        // An empty or null message is replaced by the formatted failure string. The string is
        // filled with the title resource that getSnsTitleResId picks for this result code, so the
        // toast below has text to show.
        if (PassportUtils.isEmptyOrNull(errorMsg))
        {
            Activity activity = this.activity;
            errorMsg = activity.getString(R.string.psdk_sns_login_fail, new Object[]{activity.getString(app.login.prefetch.PassportHelper.getSnsTitleResId(loginResultCode))});
        }
        ToastUtils.showToast(this.activity, errorMsg);
        // Result code 15 skips finishIfNeeded and opens the SMS login fragment instead, so the
        // activity stays open even when the session is verified.
        if (loginResultCode == 15)
        {
            SmsLoginFragment.launch(this.activity);
            LogUtil.log("LiteThirdLoginContractView-->", "mobile login failed,so jump to sms page");
            return;
        }
        finishIfNeeded();
    }

    @Override
    public void onFailure(String s, String s1)
    {
        PassportUtils.hideKeyboard(this.activity);
        // Any dismissal of the sign-in-failed dialog runs finishIfNeeded through
        // LoginDismissListener.
        PassportUtilsKt.showSignInFailedDialog(this.activity, s1, new LoginDismissListener(this));
    }

    @Override
    public void onErrorCode(int loginResultCode)
    {
        String snsLoginPingbackEvent;
        // Picks the pingback event. Code 15 gives "pssdkhf-ocscs". Any other code gives
        // "pssdkhf-tp2scs" when the stored re-login type is one of the two re-login tags. It gives
        // "pssdkhf-tpscs" otherwise, including when the preference is absent.
        if (loginResultCode == 15)
        {
            snsLoginPingbackEvent = "pssdkhf-ocscs";
        } else
        {
            String reLoginType = SessionHelper.getStringPref("KEY_RE_SNS_LOGIN_TYPE", "", "com.iqiyi.passportsdk.SharedPreferences");
            if ("TAG_RE_WEIXIN_LOGIN".equals(reLoginType) || "TAG_RE_QQ_LOGIN".equals(reLoginType))
            {
                snsLoginPingbackEvent = "pssdkhf-tp2scs";
            } else
            {
                snsLoginPingbackEvent = "pssdkhf-tpscs";
            }
        }
        PassportPingback.sendEmbedSimpleAltPingback(snsLoginPingbackEvent);
        // The login type and the last login way are saved before requestOrFinish hands control
        // back to the activity.
        SessionHelper.setSnsLoginType(loginResultCode);
        PassportHelper.setLastLoginWay(String.valueOf(loginResultCode));
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.psdk_login_success));
        this.activity.requestOrFinish();
    }

    @Override
    public void onFailureDetail(String s, String s1)
    {
        PassportUtils.hideKeyboard(this.activity);
        // In the protocol dialog, the first button sends a login-cancel pingback and finishes only
        // if verified. The second button starts registration confirmation on the activity.
        PassportUtilsKt.showRegisterProtocolDialog(this.activity, new RetryClickListener(this), new OpenProtocolClickListener(this));
    }

    @Override
    public void onFinish()
    {
        PassportUtils.hideKeyboard(this.activity);
        new Bundle().putBoolean("isSetPrimaryDevice", false);
        // Hands the flow to the phone account screen with code 44, then finishes this activity.
        PassportUtilsKt.startPhoneAccount(this.activity, 44);
        this.activity.finish();
    }

    @Override
    public void onNotice(String s)
    {
        PassportUtils.hideKeyboard(this.activity);
        Activity activity = this.activity;
        // The notice dialog's cancel button runs CancelDialogClickListener. Its OK button runs
        // ConfirmLoginClickListener, which sets the QR login source and opens the phone account
        // screen.
        PassportHelper.createFailDialog(activity, s, activity.getString(R.string.psdk_btn_cancel), new CancelDialogClickListener(this), this.activity.getString(R.string.psdk_btn_OK), new ConfirmLoginClickListener(this));
    }

    @Override
    public void onRetry()
    {
        PassportUtils.hideKeyboard(this.activity);
        // Opens the phone account screen with code 29, then finishes this activity.
        PassportUtilsKt.startPhoneAccount(this.activity, 29);
        this.activity.finish();
    }

    @Override
    public void onSkip()
    {
        PassportUtils.hideKeyboard(this.activity);
        // Marks the shared session as logged in and not remembered before opening the phone
        // account screen with code 16.
        LoginSession.LoginSessionHolder.instance.setLoggedIn(true);
        LoginSession.LoginSessionHolder.instance.setRemember(false);
        PassportUtilsKt.startPhoneAccount(this.activity, 16);
        this.activity.finish();
    }

    /**
     * Closes the activity only when the shared session's verified flag is set. Otherwise, for
     * example after a cancel before verification, the activity stays open.
     */
    public final void finishIfNeeded()
    {
        if (LoginSession.LoginSessionHolder.instance.verified)
        {
            this.activity.finish();
        }
    }
}
