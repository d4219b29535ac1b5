package app.account.verify;

import android.os.Bundle;

import app.account.callback.ExtendedActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.AccountPageId;
import app.passport.test.listener.PassportStrings;
import passport.pingback.PassportPingback;

/**
 * Handles change-phone results for VerifyCodePage. Every outcome except retry is ignored once the
 * page is detached.
 */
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

		VerifyCodePage.getSuccessLoader(owner).hideLoading();
		ToastUtils.showToast(VerifyCodePage.getToastContext(owner), owner.getString(PassportStrings.psdk_account_changephone_setsuccuss));

		Bundle bundle = new Bundle();
		bundle.putString("areaCode", VerifyCodePage.getAreaCode(owner));
		bundle.putString("phoneNumber", VerifyCodePage.getPhoneNumber(owner));
		// The under-login page receives action 1 when isMdeviceChange holds and 2 otherwise.
		if (VerifyCodePage.isMdeviceChange(owner)) {
			bundle.putInt("page_action_vcode", 1);
		} else {
			bundle.putInt("page_action_vcode", 2);
		}

		VerifyCodePage.getPageStack(owner).navigateToPage(AccountPageId.UNDERLOGIN.ordinal(), true, bundle);
	}

	@Override
	public void onCancel() {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getTimeoutLoader(owner).hideLoading();
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		// Every timeout and failure path in these callbacks sends message 2 to the timer handler.
		VerifyCodePage.getTimerHandler(owner).sendEmptyMessage(2);
		owner.showErrorDialog(owner.getString(PassportStrings.psdk_tips_network_fail_and_try), null);
	}

	@Override
	public void onFailure(String type, String msg) {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getErrorLoader(owner).hideLoading();
		VerifyCodePage.getTimerHandler(owner).sendEmptyMessage(2);
		PassportSignHelper.reportPsprtEvent(owner.getPageName(), new String[]{type});
		// P00159 shows a dialog whose dismissal opens the web change-phone flow. P00183 shows a
		// plain dialog. Any other code goes to showVerifyFailed.
		if ("P00159".equals(type)) {
			PassportUtilsKt.showSignInFailedDialogAndLog(VerifyCodePage.getDialogActivity(owner), msg, new ChangePhoneDismissListener(this));
		} else if ("P00183".equals(type)) {
			PassportUtilsKt.showSignInFailedDialog(VerifyCodePage.getAlertActivity(owner), msg, null);
		} else {
			owner.showVerifyFailed(msg, type);
		}
	}

	/**
	 * There is no attached check here, so captcha verification starts even if the page is
	 * detached.
	 */
	@Override
	public void onRetry() {
		VerifyCodePage.getRetryLoader(owner).hideLoading();
		PassportPingback.sendAltPingback("psprt_P00913", owner.getPageName());
		PassportUtilsKt.startCaptchaVerify(VerifyCodePage.getCaptchaActivity(owner), VerifyCodePage.getHostSession(owner).getActivityHost(), 1);
	}
}
