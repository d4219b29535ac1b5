/*
 * Reacts to the result of requesting an email-registration verification code on a VerifyCodePage.
 * Success shows a toast, empties every code box and reopens the keyboard on the current box.
 * onFail and onError post message 2 to the timer handler; onFail shows a network tip and onError
 * shows a logged failure dialog. Cancel shows an SMS-limit tip. Each handler first returns if the
 * page is detached.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.widget.TextView;

import app.http.request.PassportSignHelper;
import app.zalvofen.callback.LoginCallback;
import app.passport.helper.PassportHelper;
import passport.helper.PassportUtils;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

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

		owner.activity.hideLoading();
		ToastUtils.showToast(owner.activity, R.string.psdk_phone_email_register_vcodesuccess);
		// The input position goes back to index 0 and all boxes are blanked before the keyboard is
		// shown, so a fresh code is typed from the first box.
		owner.viewHolder.currentIndex = 0;
		for (TextView textView : owner.viewHolder.codeBlocks) {
			textView.setText(null);
		}
		PassportUtils.showKeyboard(owner.viewHolder.getCurrentBlock(), owner.activity);
	}

	@Override
	public void onFail() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		owner.timerHandler.sendEmptyMessage(2);
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		ToastUtils.showToast(owner.activity, R.string.psdk_tips_network_fail_and_try);
	}

	@Override
	public void onError(String type, String msg) {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportSignHelper.reportPsprtEvent(owner.getPageName(), new String[]{type});
		owner.timerHandler.sendEmptyMessage(2);
		PassportHelper.showSignInFailedDialogAndLog(owner.activity, msg, type, owner.getPageName(), null);
	}

	@Override
	public void onCancel() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportPingback.sendAltPingback("psprt_P00174", owner.getPageName());
		ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_sms_over_limit_tips));
	}
}
