package app.account.verify;

import android.widget.TextView;

import app.http.request.PassportSignHelper;
import app.zalvofen.callback.LoginCallback;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtils;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.PassportStrings;
import passport.pingback.PassportPingback;

/**
 * Result handler for sending a code. Success clears the code boxes; onCancel is treated as
 * over-limit.
 */
public class EmailRegisterCallback implements LoginCallback {
	public final VerifyCodePage owner;

	public EmailRegisterCallback(VerifyCodePage owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getEmailSuccessLoader(owner).hideLoading();
		ToastUtils.showToast(VerifyCodePage.getEmailToastContext(owner), PassportStrings.psdk_phone_email_register_vcodesuccess);
		// The index is reset and every box cleared, so the next digit lands in the first box.
		VerifyCodePage.getViewHolder(owner).inputIndex = 0;
		for (TextView textView : VerifyCodePage.getViewHolder(owner).codeViews) {
			textView.setText(null);
		}
		PassportUtils.showKeyboard(VerifyCodePage.getViewHolder(owner).getInputView(), VerifyCodePage.getEmailActivity(owner));
	}

	@Override
	public void onFail() {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getEmailTimeoutLoader(owner).hideLoading();
		VerifyCodePage.getTimerHandler(owner).sendEmptyMessage(2);
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		ToastUtils.showToast(VerifyCodePage.getEmailTimeoutContext(owner), PassportStrings.psdk_tips_network_fail_and_try);
	}

	@Override
	public void onError(String type, String msg) {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getEmailErrorLoader(owner).hideLoading();
		PassportSignHelper.reportPsprtEvent(owner.getPageName(), new String[]{type});
		VerifyCodePage.getTimerHandler(owner).sendEmptyMessage(2);
		PassportHelper.showConfirmDialog(VerifyCodePage.getEmailDialogActivity(owner), msg, type, owner.getPageName(), null);
	}

	/**
	 * Unlike onFail and onError, this path sends no timer message; it sends P00174 and the
	 * over-limit toast.
	 */
	@Override
	public void onCancel() {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getEmailOverLimitLoader(owner).hideLoading();
		PassportPingback.sendAltPingback("psprt_P00174", owner.getPageName());
		ToastUtils.showToast(VerifyCodePage.getEmailOverLimitContext(owner), owner.getString(PassportStrings.psdk_sms_over_limit_tips));
	}
}
