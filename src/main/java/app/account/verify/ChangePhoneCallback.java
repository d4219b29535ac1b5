/*
 * Handles the result of a change-phone request for a VerifyCodePage. Success shows a toast and
 * navigates to the UNDERLOGIN page with the area code, phone number and a page_action_vcode value.
 * Cancel and failure post message 2 to the timer handler and show an error. onRetry hides loading
 * and starts captcha verification with the page as its target. Every handler except onRetry does
 * nothing once the page is detached.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.os.Bundle;

import app.account.callback.ExtendedActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import passport.pingback.PassportPingback;

public class ChangePhoneCallback implements ExtendedActionListener {
	public final VerifyCodePage owner;

	public ChangePhoneCallback(VerifyCodePage owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_account_changephone_setsuccuss));

		Bundle bundle = new Bundle();
		bundle.putString("areaCode", owner.areaCode);
		bundle.putString("phoneNumber", owner.phoneNumber);
		// page_action_vcode carries 1 for the isMdeviceChangePhone flow and 2 for every other one.
		if (owner.isMdeviceChangePhone) {
			bundle.putInt("page_action_vcode", 1);
		} else {
			bundle.putInt("page_action_vcode", 2);
		}

		owner.activity.navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, bundle);
	}

	@Override
	public void onCancel() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		owner.timerHandler.sendEmptyMessage(2);
		owner.showErrorDialog(owner.getString(R.string.psdk_tips_network_fail_and_try), null);
	}

	@Override
	public void onFailure(String type, String msg) {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		owner.timerHandler.sendEmptyMessage(2);
		PassportSignHelper.reportPsprtEvent(owner.getPageName(), new String[]{type});
		// P00159 shows a logged sign-in-failed dialog; when it is dismissed,
		// ChangePhoneDismissListener opens the phone-change web page and finishes the activity.
		// P00183 shows the plain dialog, and every other code goes to showVerifyFailed.
		if ("P00159".equals(type)) {
			PassportUtilsKt.showSignInFailedDialogAndLog(owner.activity, msg, new ChangePhoneDismissListener(this));
		} else if ("P00183".equals(type)) {
			PassportUtilsKt.showSignInFailedDialog(owner.activity, msg, null);
		} else {
			owner.showVerifyFailed(msg, type);
		}
	}

	@Override
	public void onRetry() {
		owner.activity.hideLoading();
		PassportPingback.sendAltPingback("psprt_P00913", owner.getPageName());
		PassportUtilsKt.startCaptchaVerify(owner.activity, owner, 1);
	}
}
