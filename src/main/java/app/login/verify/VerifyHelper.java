/*
 * Carries out the passport requests behind phone and email verification and turns their replies
 * into UI steps. handleLoginState chooses between binding, verifying, a choice dialog and a
 * bind-login, based on the level and count in the session's status info. The one-tap path is gated
 * by checkCarrierAndRun, which reports refusals through the callback's onResult with empty
 * strings. The class has no fields: all state is read from the LoginSession and PassportManager
 * singletons at call time, so they must be filled before these methods run.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import app.http.request.HttpCallback;
import app.passport.helper.PassportHelper;
import app.account.callback.PassportManager;
import config.CheckEnvResult;
import config.StatusInfo;
import passport.login.core.LoginSession;
import settings.ThemeHolder;
import app.sync.PassportCoreImpl;
import app.sync.PassportUiHandler;
import app.sync.ThemeConfig;
import app.device.util2.SessionHelper;
import app.account.dialog.BindAccountClickListener;
import app.account.dialog.ForwardAfterDismissListener;
import app.account.dialog.LoginAccountClickListener;
import app.account.dialog.RegisterAccountClickListener;
import mobile.login.callback.MobileLoginManager;
import passport.pingback.PassportPingback;
import passport.helper.PassportUtils;
import account.ui.base.AnimationAwareActivity;
import account.ui.base.BaseAccountActivity;

public class VerifyHelper {

    /**
     * 发送验证码
     */
    public void sendVerifyCode(AnimationAwareActivity activity, String email, int actionType,
            HttpCallback<CheckEnvResult> callback) {
        // Loading is shown before the environment check for the email. The reply goes straight to
        // the given callback.
        activity.showLoading((String) null);
        core.app.vision.ar.util.PassportUtils.checkEnvironment2(email, "", "", PassportHelper.toActionCode(actionType), callback);
    }

    public final void requestCodeWithCredentials(final BaseAccountActivity activity, final String phone,
            final String areaCode, final String sessionId, final String token) {
        activity.showLoading((String) null);
        // The device info's title is passed to PhoneConfirmCallback as the account name, so the
        // device info must be set before this call.
        final String accountName = LoginSession.LoginSessionHolder.instance.getDeviceInfo().title;
        PassportManager.getInstance()
                .thirdpartyReg(phone, areaCode, sessionId, token, new PhoneConfirmCallback(this, activity, accountName));
    }

    /**
     * Resets the same session values as VerifyFlow.clearSessionData.
     */
    public void clearSession() {
        PassportManager.getInstance().setSessionId(null);
        PassportManager.getInstance().setAreaCode(null);
        PassportManager.getInstance().setSessionKey(null);
        PassportManager.getInstance().setUserName(null);
        LoginSession.LoginSessionHolder.instance.setAccountInfo(null);
    }

    public final void handleLoginState(final BaseAccountActivity activity, final String phone,
            final String areaCode, final String token) {
        // Four level and count pairs are handled: (0,1) binds the number, (0,0) verifies the
        // account, (1,0) shows a choice dialog and (1,1) performs a bind-login. Any other pair
        // does nothing. For example, level 0 with count 1 shows loading and calls
        // bindPhoneNumberNew with the current session id.
        StatusInfo statusInfo = LoginSession.LoginSessionHolder.instance.getDeviceInfo();
        String sessionId = PassportManager.getInstance().sessionId;
        if (statusInfo.level == 0 && statusInfo.count == 1) {
            activity.showLoading((String) null);
            PassportManager.getInstance().bindPhoneNumberNew(true, phone, areaCode, token, sessionId, "", new BindPhoneCallback(this, activity));
        } else if (statusInfo.level == 0 && statusInfo.count == 0) {
            activity.showLoading((String) null);
            PassportManager.getInstance().verifyAccount(phone, areaCode, token, sessionId, new PhoneVerifyCallback(this, activity));
        } else if (statusInfo.level == 1 && statusInfo.count == 0) {
            // No request runs until a button is picked, so loading is hidden and the page
            // refreshed before the dialog appears.
            activity.hideLoading();
            activity.refreshPage();
            StatusInfo info = LoginSession.LoginSessionHolder.instance.getDeviceInfo();
            String username = info.title;
            // A total of 1 hides the second button and its divider.
            boolean isSingle = (info.total == 1);
            String phoneNumber = LoginSession.LoginSessionHolder.instance.getDeviceInfo().detail;
            String choiceText = String.format(
                    activity.getString(R.string.psdk_verification_phone_choice_text), phoneNumber);
            String choiceBtn2 = String.format(
                    activity.getString(R.string.psdk_verification_phone_choice_btn2), phoneNumber);
            String choiceBtn1 = String.format(
                    activity.getString(R.string.psdk_verification_phone_choice_btn1), username, phoneNumber);
            String choiceBtn3 = activity.getString(
                    R.string.psdk_verification_phone_choice_btn3);
            // All three option listeners get the same phone, area code, token and session id, so
            // every choice continues with the same data.
            SubmitClickListener bindAccountListener = new SubmitClickListener(this, activity, phone, areaCode, token, sessionId);
            ActionClickListener loginAccountListener = new ActionClickListener(this, activity, phone, areaCode, token, sessionId);
            LoadingActionListener registerAccountListener = new LoadingActionListener(this, activity, phone, areaCode, token, sessionId);
            String fromCenter = LoginSession.LoginSessionHolder.instance.getLoginFrom();
            // 仅来源为 "208" 或 "218" 时显示第三个按钮
            boolean hasSysNet = ("208".equals(fromCenter)
                    || "218".equals(fromCenter));
            String cancelText = activity.getString(R.string.psdk_btn_cancel);
            CloseClickListener cancelListener = new CloseClickListener(this,
                    activity);
            final Dialog mDialog = new Dialog(activity, R.style.psdk_Theme_dialog);
            View contentView = LayoutInflater.from(
                    activity).inflate(R.layout.psdk_confirm_dialog_verification, null);
            TextView tv_text = (TextView) contentView.findViewById(R.id.tv_text);
            TextView tv_btn1 = (TextView) contentView.findViewById(R.id.tv_btn1);
            TextView tv_btn2 = (TextView) contentView.findViewById(R.id.tv_btn2);
            TextView tv_btn3 = (TextView) contentView.findViewById(R.id.tv_btn3);
            TextView tv_btn4 = (TextView) contentView.findViewById(R.id.tv_btn4);
            View v_divider3 = contentView.findViewById(R.id.v_divider3);
            View v_divider2 = contentView.findViewById(R.id.v_divider2);

            tv_text.setText(PassportUtils.isEmptyOrNull(choiceText) ? activity.getString(
                    R.string.psdk_member_sign_in_failed) : choiceText);
            // The first two buttons take each other's text resource, each paired with its own
            // listener. Keep each text and its listener together when changing this.
            tv_btn1.setText(choiceBtn2);
            tv_btn2.setText(choiceBtn1);
            tv_btn3.setText(choiceBtn3);
            tv_btn4.setText(cancelText);
            tv_btn1.setOnClickListener(
                    new BindAccountClickListener(mDialog, bindAccountListener));
            tv_btn2.setOnClickListener(
                    new LoginAccountClickListener(mDialog, loginAccountListener));
            tv_btn3.setOnClickListener(
                    new RegisterAccountClickListener(mDialog, registerAccountListener));
            if (isSingle) {
                tv_btn2.setVisibility(View.GONE);
                v_divider2.setVisibility(View.GONE);
            }
            if (!hasSysNet) {
                v_divider3.setVisibility(View.GONE);
                tv_btn3.setVisibility(View.GONE);
            }
            tv_btn4.setOnClickListener(
                    new ForwardAfterDismissListener(mDialog, cancelListener));
            mDialog.setTitle(null);
            // Touching outside the dialog does not close it.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(contentView);
            mDialog.show();
            // The pingback is sent only after the dialog is shown.
            PassportPingback.sendSimpleAltPingback("new_account");
        } else if (statusInfo.level == 1 && statusInfo.count == 1) {
            // The values are passed on in the order this method received them.
            sendCodeForDialog(activity, phone, areaCode, token, sessionId);
        }

    }

    /**
     * Hides the keyboard, then picks a result from the session's page state and action id.
     */
    public final void finishVerifyAndNavigate(BaseAccountActivity activity) {
        PassportUtils.hideKeyboard(activity);
        int uiMode = LoginSession.LoginSessionHolder.instance.pageState;
        // 最低位为标记位，其余位为页面类型
        int mode = (uiMode & 1) == 0 ? -1 : (uiMode >> 1);
        boolean success = true;
        int code;
        // Mode 2 gives result code 6006 with both flags false. Otherwise, an action id other than
        // -2 just finishes the activity, and -2 gives result code 6007 with both flags true.
        if (mode == 2) {
            code = 6006;
            success = false;
        } else if (LoginSession.LoginSessionHolder.instance.actionId != -2) {
            activity.finish();
            return;
        } else {
            code = 6007;
        }
        activity.dispatchResultCode(code, success, success, null);
    }

    /**
     * 本机号码一键认证
     */
    public void queryAccountInfo(BaseAccountActivity activity, final int actionType, final ResultCallback callback) {
        // The carrier type and access code come from the session, and the service router is
        // refreshed before authorizing. ThreadedCallback receives actionType and the callback for
        // the reply.
        int uiMode = LoginSession.LoginSessionHolder.instance.requestCode;
        String sessionId = LoginSession.LoginSessionHolder.instance.accessCode;
        ((PassportUiHandler) SessionHelper.getUiHandler()).serviceRouter.refresh();
        MobileLoginManager manager = new MobileLoginManager();
        manager.authorizeMobile(activity.getApplicationContext(), uiMode, sessionId, 1, null, new ThreadedCallback(this, actionType, callback));
    }

    /**
     * 显示运营商协议
     */
    public void showProtocolText(BaseAccountActivity activity, TextView tvProtocol) {
        int uiMode = LoginSession.LoginSessionHolder.instance.requestCode;
        String protocolText = null;
        // Carrier types 1, 2 and 3 each pick their own protocol text. Any other value leaves the
        // view's text unchanged.
        switch (uiMode) {
            case 1:
                protocolText = activity.getString(R.string.psdk_protocol_witi_cmcc);
                break;
            case 2:
                protocolText = activity.getString(R.string.psdk_protocol_witi_cucc);
                break;
            case 3:
                protocolText = activity.getString(R.string.psdk_protocol_witi_ctcc);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(protocolText)) {
            // The warning colour from the account cache wins when it is non-empty; otherwise the
            // theme's primary colour is used. Color.parseColor throws IllegalArgumentException on
            // a string it cannot parse.
            String rawColor = ThemeHolder.instance.colors.colorPrimary;
            PassportUtils.setHtmlText(tvProtocol, protocolText,
                    Color.parseColor(!TextUtils.isEmpty(((ThemeConfig) SessionHelper.getAccountCache()).getColorWarning()) ? ((ThemeConfig) SessionHelper.getAccountCache()).getColorWarning() : rawColor));
        }
    }

    public void checkCarrierAndRun(BaseAccountActivity activity, ResultCallback callback) {
        // Every refusal reports onResult("", "") and returns early. For example, carrier type 2
        // with the CUCC switch unset or false is refused, while a type outside 1 to 3 goes on to
        // the prefetch.
        if (!app.login.prefetch.PassportHelper.checkMobileLoginAvailable(activity)) {
            if (callback != null) {
                callback.onResult("", "");
            }
            return;
        }
        int uiMode = LoginSession.LoginSessionHolder.instance.requestCode;
        if ((uiMode == 1) && !SessionHelper.getBooleanPref("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences")) {
            if (callback != null) {
                callback.onResult("", "");
            }
            return;
        } else if (uiMode == 2 && !SessionHelper.getBooleanPref("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences")) {
            if (callback != null) {
                callback.onResult("", "");
            }
            return;
        } else if (uiMode == 3 && !SessionHelper.getBooleanPref("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences")) {
            if (callback != null) {
                callback.onResult("", "");
            }
            return;
        }
        // Only reached when mobile login is available and the switch for a known carrier type is
        // on.
        app.login.prefetch.PassportHelper.prefetchPhone(activity, new TokenResultCallback(this, callback));
    }

    public final void sendAuthCode(final String realPhone, String areaCode, String smsCode,
            final ResultCallback callback) {
        String sessionId = PassportManager.getInstance().sessionId;
        // A null or empty session id is sent as an empty string.
        sessionId = PassportUtils.isEmptyOrNull(sessionId) ? "" : sessionId;
        // verify.action: env_token, hiddenPhone, area_code, then the number (sent encrypted).
        PassportManager.getInstance().verifyPhone(sessionId, smsCode, areaCode, realPhone, new LoginForwardCallback(this, callback));
    }

    public final void queryByType(String token, int actionType, final ResultCallback callback) {
        // The token and action type go to the token refresh, and AccountForwardCallback receives
        // its reply.
        PassportManager.getInstance().envCheckRefreshToken(token, actionType, new AccountForwardCallback(this, callback));
    }

    /**
     * Both dispatchers drop the result when the callback is null.
     */
    public final void invokeResultOne(String result, ResultCallback callback) {
        if (callback != null) {
            callback.onMessage(result);
        }
    }

    public final void invokeResultTwo(String key, String value, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(key, value);
        }
    }

    public final void sendCodeForDialog(final BaseAccountActivity activity,
            String phone, String areaCode, String sessionId, String token) {
        // Loading is shown before the bind-login request, and BindLoginCallback receives its
        // reply.
        activity.showLoading((String) null);
        PassportManager.getInstance().bindLogin(phone, areaCode, sessionId, token, new BindLoginCallback(this, activity));
    }

    public final boolean isActivityAlive(Activity activity) {
        // False for a null activity or one that is finishing.
        return (activity != null) && (!activity.isFinishing());
    }

    public final String getEmptyString() {
        return "";
    }

    /**
     * The work is handed to the background runner, and the callback is reached from the runnable
     * rather than from this call.
     */
    public void runWithPlatform(final String phone, final ResultCallback callback) {
        ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new DelayedSubmitRunnable(this, phone, callback));
    }

    public void runWithPlatformTwo(final String prefix, final String phone, final ResultCallback callback) {
        ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new DelayedForwardRunnable(this, prefix, phone, callback));
    }

    public final void sendWaitingCode(final BaseAccountActivity activity, final String phone,
            final String areaCode, final String sessionId, final String token) {
        // Shows the wait text before the switch-login request, and LoginFinishCallback receives
        // its reply.
        activity.showLoading(activity.getString(R.string.psdk_loading_wait));
        PassportManager.getInstance().switchLogin(phone, areaCode, sessionId, token, new LoginFinishCallback(this, activity));
    }
}
