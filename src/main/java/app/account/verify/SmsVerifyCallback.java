/*
 * Handles the result of sending an SMS verification code for a VerifyCodePage. Success clears the
 * code boxes and reopens the keyboard. Errors and failures post message 2 to the timer handler,
 * and failures branch on the error code into slide verification, a permission or count dialog, or
 * a logged sign-in failure. Each handler returns early while the page is detached, and the two
 * click listeners it creates only send pingbacks.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import android.widget.TextView;

import app.account.callback.FullActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import passport.helper.PassportUtils;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import config.CheckEnvResult;
import passport.login.core.LoginSession;
import passport.pingback.PassportPingback;

/**
* Represents the implements of {@link FullActionListener} interface for {@link VerifyCodePage}
*/
public class SmsVerifyCallback implements FullActionListener {
	/**
	* A instance of {@link VerifyCodePage}
	*/
	public final VerifyCodePage owner;

	/**
	* Constructor of {@link SmsVerifyCallback}
	*/
	public SmsVerifyCallback(VerifyCodePage owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		ToastUtils.showToast(owner.activity, R.string.psdk_phone_email_register_vcodesuccess);
		// Every box is blanked and input returns to index 0, so the next code is typed from the
		// first box.
		owner.viewHolder.currentIndex = 0;
		for (TextView codeView : owner.viewHolder.codeBlocks) {
			codeView.setText(null);
		}
		PassportUtils.showKeyboard(owner.viewHolder.getCurrentBlock(), owner.activity);
	}

	@Override
	public void onError(Object o) {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		owner.timerHandler.sendEmptyMessage(2);
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		ToastUtils.showToast(owner.activity, R.string.psdk_tips_network_fail_and_try);
	}

	@Override
	public void onRetry() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportPingback.sendAltPingback("psprt_P00174", owner.getPageName());
		// In inspect mode the limit toast uses the resolved string and adds a pingback: ver_smstop
		// when actionCode is 9, otherwise sxdx_dxsx. For example, actionCode 2 sends sxdx_dxsx.
		if (owner.isInspect) {
			ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_sms_over_limit_tips));
			PassportPingback.sendSimpleAltPingback((owner.actionCode == 9) ? "ver_smstop" : "sxdx_dxsx");
		} else {
			ToastUtils.showToast(owner.activity, R.string.psdk_sms_over_limit_tips);
		}
	}

	@Override
	public void onFailure(String code, String msg) {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportSignHelper.reportPsprtEvent(owner.getPageName(), new String[]{code});
		owner.timerHandler.sendEmptyMessage(2);

		// This is read on every failure, but it is dereferenced only for P00223.
		CheckEnvResult info = LoginSession.LoginSessionHolder.instance.getAccountInfo();
		// P00223 starts slide verification with info.token unless level is 3 or there is no info.
		// Those fall through to the generic dialog.
		if ("P00223".equals(code) && info != null && info.level != 3) {
			PassportUtilsKt.startSlideVerify(owner.activity, owner, 2, info.token, owner.getRetryType());
		} else if ("P00421".equals(code)) {
			// P00421 and P00422 show an OK dialog whose button listener only sends the matching
			// _1/1 pingback. ver_versmstop or ver_vercounttop is sent right after the dialog is
			// created.
			PassportHelper.createFailDialog(owner.activity, msg, owner.getString(R.string.psdk_btn_OK), new NoPermissionClickListener(this), null, null);
			PassportPingback.sendSimpleAltPingback("ver_versmstop");
		} else if ("P00422".equals(code)) {
			PassportHelper.createFailDialog(owner.activity, msg, owner.getString(R.string.psdk_btn_OK), new NoCountClickListener(this), null, null);
			PassportPingback.sendSimpleAltPingback("ver_vercounttop");
		} else {
			PassportHelper.showSignInFailedDialogAndLog(owner.activity, msg, code, owner.getPageName(), null);
		}
	}
}
