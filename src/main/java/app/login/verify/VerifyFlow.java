/*
 * Drives a phone or email verification. startFlow saves its inputs and calls verifyCenterInit2,
 * and the LoginCallback reply leads to handleNextStep. That step picks an SMS code, an email code,
 * a slide check, a page hand-off or the caller's callback, based on the session's authType. A
 * slide check comes back through onActivityResult, where request codes 100, 101 and 102 choose the
 * follow-up. The fields set by startFlow and the constructor are read by every later step, so
 * startFlow must run before the others.
 */
package app.login.verify;

import com.iqiyi.flag.R;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.account.callback.ActionListener;
import app.account.callback.PassportManager;
import config.CheckEnvResult;
import passport.login.core.LoginSession;
import core.app.vision.ar.util.PassportUtils;
import app.util.StringUtils;
import account.ui.base.BaseAccountActivity;

public class VerifyFlow {

	public String phoneNumber;
	public String areaCode;
	// 邮箱
	public String email;
	/**
	 * Goes into every result bundle and becomes the action code of slide checks. onActivityResult
	 * continues after request code 100 only when this value is 9.
	 */
	public int actionType;
	public String pageTag;
	/**
	 * The email-code result goes to smsListener (a TimeoutListener) and the SMS-code result goes
	 * to errorListener (a SmsLimitListener). The constructor sets both.
	 */
	public ActionListener smsListener;
	public app.zalvofen.callback.LoginCallback errorListener;
	public BaseAccountActivity activity;
	public Fragment manager;

	public void startFlow(String areaCode, String phoneNumber, String email,
			int actionType, VerifyForbiddenCallback callback) {
		// These are stored before the request because the reply reaches handleNextStep,
		// goToSetPassword and goToEmailPage, which all read them.
		this.areaCode = areaCode;
		this.phoneNumber = phoneNumber;
		this.email = email;
		this.actionType = actionType;
		PassportUtils.verifyCenterInit2(phoneNumber, areaCode,
				new LoginCallback(this, callback));
	}

	public final void handleNextStep(VerifyForbiddenCallback callback) {
		// This needs the session's account info to be set, because authType is read from it
		// directly.
		CheckEnvResult deviceInfo = LoginSession.LoginSessionHolder.instance
				.getAccountInfo();
		String areaCode;
		switch (deviceInfo.authType) {
		case 1:
		case 6:
		case 7:
			sendPhoneCode(false);
			return;
		// Types 2, 3 and 9 need a non-empty area-code value from PassportManager to start a slide
		// check, and use request codes 101, 100 and 102 respectively. For example, type 3 with a
		// value set gives request 100. Without a value, each of them falls back to an SMS code.
		case 2:
			areaCode = PassportManager.getInstance().areaCodeValue;
			if (!TextUtils.isEmpty(areaCode)) {
				this.activity.hideLoading();
				PassportUtilsKt.startSlideVerify(this.activity,
						this.manager, 101, areaCode,
						PassportHelper.toActionCode(this.actionType));
				return;
			}
			sendPhoneCode(false);
			return;
		case 3:
			areaCode = PassportManager.getInstance().areaCodeValue;
			if (!TextUtils.isEmpty(areaCode)) {
				this.activity.hideLoading();
				PassportUtilsKt.startSlideVerify(this.activity,
						this.manager, 100, areaCode,
						PassportHelper.toActionCode(this.actionType));
				return;
			}
			sendPhoneCode(false);
			return;
		// Hands off with result code 6004, passing the phone, area code and action in the bundle,
		// and marks the session as not logged in.
		case 4:
			this.activity.hideLoading();
			Bundle bundle = new Bundle();
			bundle.putString("phoneNumber", this.phoneNumber);
			bundle.putString("areaCode", this.areaCode);
			bundle.putBoolean("KEY_INSPECT_FLAG", true);
			bundle.putInt("page_action_vcode", this.actionType);
			LoginSession.LoginSessionHolder.instance.setLoggedIn(false);
			this.activity.dispatchResultCode(6004, true, false, bundle);
			return;
		case 5:
			sendCodeStep(false);
			return;
		case 8:
			runCallback(callback);
			return;
		case 9:
			areaCode = PassportManager.getInstance().areaCodeValue;
			if (!TextUtils.isEmpty(areaCode)) {
				this.activity.hideLoading();
				PassportUtilsKt.startSlideVerify(this.activity,
						this.manager, 102, areaCode,
						PassportHelper.toActionCode(this.actionType));
				return;
			}
			sendPhoneCode(false);
			return;
		// Any other authType returns without further action.
		default:
			return;
		}
	}

	/**
	 * Resets the session id, area code, session key and user name in PassportManager, and the
	 * account info in LoginSession.
	 */
	public void clearSessionData() {
		PassportManager.getInstance().setSessionId(null);
		PassportManager.getInstance().setAreaCode(null);
		PassportManager.getInstance().setSessionKey(null);
		PassportManager.getInstance().setUserName(null);
		LoginSession.LoginSessionHolder.instance.setAccountInfo(null);
	}

	/**
	 * Reached after an SMS code succeeds, through SmsLimitListener. Passes result code 6003 with
	 * the phone, area code and action.
	 */
	public final void goToSetPassword() {
		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", this.phoneNumber);
		bundle.putString("areaCode", this.areaCode);
		bundle.putBoolean("KEY_INSPECT_FLAG", true);
		bundle.putInt("page_action_vcode", this.actionType);
		this.activity.dispatchResultCode(6003, true, false, bundle);
		return;
	}

	/**
	 * @param showLoading
	 */
	public final void sendCodeStep(boolean showLoading) {
		if (showLoading) {
			this.activity.showLoading(this.activity
					.getString(R.string.psdk_loading_wait));
		}
		PassportUtils.verifyCenterSendEmailCode2(PassportManager.getInstance().sessionId,
				PassportManager.getInstance().getToken(), this.smsListener);
	}

	/**
	 * 二次验证失败(或成功)回调
	 *
	 * @param intent
	 * @param requestCode
	 * @param callback
	 */
	public void onActivityResult(Intent intent, int requestCode, VerifyForbiddenCallback callback) {
		// The returned token is stored as the session key first, whatever the request code.
		String token = intent.getStringExtra("token");
		PassportManager.getInstance().setSessionKey(token);
		String prefix;
		String phone;
		switch (requestCode) {
		// Request code 100 comes from a type-3 slide check. It continues only for action 9, by
		// running the platform check in the background. VerifyResultCallback then restarts the
		// flow on success.
		case 100:
			if (this.actionType == 9) {
				prefix = this.areaCode;
				phone = this.phoneNumber;
				this.activity.showLoading((String) null);
				VerifyHelper helper = new VerifyHelper();
				helper.runWithPlatformTwo(prefix, phone,
						new VerifyResultCallback(this, helper, prefix, phone, callback));
				return;
			}
			return;
		case 101:
			sendPhoneCode(true);
			return;
		case 102:
			sendCodeStep(true);
			return;
		default:
			return;
		}
	}

	/**
	 * Reached after an email code succeeds, through TimeoutListener. Passes result code 6002 with
	 * the email and action.
	 */
	public final void goToEmailPage() {
		Bundle bundle = StringUtils.createFlagBundle("KEY_INSPECT_FLAG", true);
		bundle.putString("email", this.email);
		bundle.putInt("page_action_vcode", this.actionType);
		this.activity.dispatchResultCode(6002, true, false, bundle);
		return;
	}

	/**
	 * 发送验证码
	 *
	 * @param showLoading
	 */
	public final void sendPhoneCode(boolean showLoading) {
		if (showLoading) {
			this.activity.showLoading(this.activity
					.getString(R.string.psdk_loading_wait)); // 显示加载对话框
		}

		// The SMS result goes to errorListener. The session id and token are read from
		// PassportManager when this runs.
		String deviceId = PassportManager.getInstance().sessionId; // 取出sessionId
		String token = PassportManager.getInstance().getToken();

		PassportUtils.sendSmsCode(this.phoneNumber, // 手机号码
				deviceId,
				token,
				this.areaCode,
				this.errorListener);
	}

	/**
	 * The listeners are bound to this flow here, so they can call back into its page navigation.
	 */
	public VerifyFlow(BaseAccountActivity activity, Fragment manager) {
		this.smsListener = new TimeoutListener(this);
		this.errorListener = new SmsLimitListener(this);
		this.activity = activity;
		this.manager = manager;
	}

	/**
	 * A null callback is ignored, so flows started without one simply stop at authType 8.
	 */
	public final void runCallback(VerifyForbiddenCallback callback) {
		if (callback != null) {
			callback.onFinished();
		}
	}
}
