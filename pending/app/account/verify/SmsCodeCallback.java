package app.account.verify;

import android.text.TextUtils;

import account.ui.base.FragmentStackActivity;
import app.account.callback.FlowController;
import app.login.prefetch.VerifyLauncher;
import app.passport.helper.PassportUtilsKt;
import app.passport.test.listener.PassportStrings;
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
	 * The timeout is shown through showVerifyFailed with no error code.
	 */
	@Override
	public void onTimeout() {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getSmsTimeoutLoader(owner).hideLoading();
		VerifyCodePage.getTimerHandler(owner).sendEmptyMessage(2);
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		owner.showVerifyFailed(owner.getString(PassportStrings.psdk_tips_network_fail_and_try), null);
	}

	@Override
	public void onError(String s) {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getSmsSuccessLoader(owner).hideLoading();
		VerifyCodePage.getTimerHandler(owner).sendEmptyMessage(2);
		FragmentStackActivity activity = VerifyCodePage.getFragmentActivity(owner);
		owner.getPageName();
		VerifyLauncher.startQrVerify(activity, s);
	}

	/**
	 * There is no attached check. "ar_alreadyreg" is sent only for action 1 when not coming from
	 * set-password. The code is always sent on.
	 */
	@Override
	public void onRegisterResult(String s, boolean fromSetPassword) {
		if (VerifyCodePage.getActionCode(owner) == 1 && !fromSetPassword) {
			PassportPingback.sendSimpleAltPingback("ar_alreadyreg");
		}

		VerifyCodePage.sendVerifyCodeOf(owner, s, fromSetPassword);
	}

	@Override
	public void onFail(String s) {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getSmsErrorLoader(owner).hideLoading();
		VerifyCodePage.getTimerHandler(owner).sendEmptyMessage(2);

		// For P00182 the dialog shows the text after the first '#'. For example, "P00182#msg"
		// gives "msg". With no '#', indexOf returns -1 and the whole string is shown.
		if (!TextUtils.isEmpty(s) && s.startsWith("P00182")) {
			int flag = s.indexOf("#");
			String t = s.substring(flag + 1);

			PassportUtilsKt.showSignInFailedDialog(VerifyCodePage.getPhoneDialogActivity(owner), t, null);
		} else {
			owner.showVerifyFailed(s, null);
		}
	}
}
