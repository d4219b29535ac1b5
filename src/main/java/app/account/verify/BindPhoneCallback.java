/*
 * Reports the result of a phone-binding request back to its VerifyCodePage. On success it clears
 * loading and the keyboard, shows a toast and leaves the page through
 * VerifyCodePage.handleBackPress. On cancel or failure it also posts message 2 to the page's timer
 * handler and shows an error dialog. Every handler returns early while the page is detached, so
 * nothing touches the activity once it is gone.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import passport.helper.PassportUtils;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

/**
* Represents the implements of {@link ActionListener} interface for {@link VerifyCodePage}
*/
public class BindPhoneCallback implements ActionListener {
	public final VerifyCodePage owner;

	/**
	* Constructor of {@link BindPhoneCallback}
	*/
	public BindPhoneCallback(VerifyCodePage owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportUtils.hideKeyboard(owner.activity);
		ToastUtils.showToast(owner.activity, R.string.psdk_phone_my_account_bind_success);
		VerifyCodePage.handleBackPress(owner);
	}

	@Override
	public void onCancel() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportUtils.hideKeyboard(owner.activity);
		owner.timerHandler.sendEmptyMessage(2);
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		owner.showErrorDialog(owner.getString(R.string.psdk_tips_network_fail_and_try), null);
	}

	@Override
	public void onFailure(String type, String msg) {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
		PassportSignHelper.reportPsprtEvent(owner.getPageName(), new String[]{type});

		PassportUtils.hideKeyboard(owner.activity);
		owner.timerHandler.sendEmptyMessage(2);

		// Type P00183 gets the shared sign-in-failed dialog with no dismiss listener. Every other
		// type goes to the page's own error dialog, which also receives the type.
		if ("P00183".equals(type)) {
			PassportUtilsKt.showSignInFailedDialog(owner.activity, msg, null);
		} else {
			owner.showErrorDialog(msg, type);
		}
	}
}
