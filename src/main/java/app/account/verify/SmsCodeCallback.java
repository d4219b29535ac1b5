/*
 * Routes the flow results of a verify-code request back to a VerifyCodePage. onBack and onSkip
 * hide loading, post message 2 to the timer handler and show a failure. onNext starts QR
 * verification with the given string, and onNextWithFlag sends the code again through
 * owner.sendVerifyCode. Every handler except onNextWithFlag returns early when the page is
 * detached.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.text.TextUtils;

import account.ui.base.FragmentStackActivity;
import app.account.callback.FlowController;

import app.passport.helper.PassportUtilsKt;
import passport.pingback.PassportPingback;

/**
* Represents the implements of {@link FlowController} interface for {@link VerifyCodePage}.
*/
public class SmsCodeCallback implements FlowController {
	public final VerifyCodePage owner;

	/**
	* Constructor of {@link SmsCodeCallback}
	*/
	public SmsCodeCallback(VerifyCodePage owner) {
		this.owner = owner;
	}

	/**
	 * onBack (timeout) is shown through showVerifyFailed with no error code.
	 */
	@Override
	public void onBack() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		owner.timerHandler.sendEmptyMessage(2);
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		owner.showVerifyFailed(owner.getString(R.string.psdk_tips_network_fail_and_try), null);
	}

	@Override
	public void onNext(String s) {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		owner.timerHandler.sendEmptyMessage(2);
		FragmentStackActivity activity = owner.activity;
		owner.getPageName();
		app.login.prefetch.PassportHelper.startQrVerify(activity, s);
	}

	@Override
	public void onNextWithFlag(String s, boolean fromSetPassword) {
		// The ar_alreadyreg pingback is sent only for actionCode 1, and only when the call did not
		// come from password setup.
		if (owner.actionCode == 1 && !fromSetPassword) {
			PassportPingback.sendSimpleAltPingback("ar_alreadyreg");
		}

		owner.sendVerifyCode(s, fromSetPassword);
	}

	@Override
	public void onSkip(String s) {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		owner.timerHandler.sendEmptyMessage(2);

		// A message starting with P00182 is cut after the first "#", and the rest becomes the
		// dialog text: "P00182#Try later" shows "Try later". Without a "#", indexOf returns -1, so
		// substring(0) shows the whole string.
		if (!TextUtils.isEmpty(s) && s.startsWith("P00182")) {
			int flag = s.indexOf("#");
			String t = s.substring(flag + 1);

			PassportUtilsKt.showSignInFailedDialog(owner.activity, t, null);
		} else {
			owner.showVerifyFailed(s, null);
		}
	}
}
