/*
 * Finishes a verify-code login or registration for a VerifyCodePage, branching on the page's
 * actionCode and on isBindMode. The bookkeeping steps (new-user flag, last login way, pingback)
 * run before the attach check, so they happen even when the page is gone; the UI steps after it
 * need the page attached. Bind mode with actionCode 1 ends the flow here. Every other success
 * continues with owner.beginLoginRequest.
 */
package app.account.verify;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import passport.helper.PassportUtils;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.login.ui.LoginUiProxy;
import account.ui.base.BaseAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import passport.pingback.PassportPingback;

public class LoginResultCallback implements ActionListener {
	public final VerifyCodePage owner;
	public final boolean isBindMode;

	public LoginResultCallback(VerifyCodePage owner, boolean isBindMode) {
		this.owner = owner;
		this.isBindMode = isBindMode;
	}

	@Override
	public void onSuccess() {
		PassportUtilsKt.setNewRegUser(isBindMode);

		// Action codes 4 and 5 record the SMS login way and send the SMS-login pingback. Code 1
		// only records the login way.
		if (owner.actionCode == 4 || owner.actionCode == 5) {
			PassportHelper.setLastLoginWay("LoginBySMSUI");
			PassportPingback.sendSimpleAltPingback("mbasmslgnok");
		}

		if (owner.actionCode == 1) {
			PassportHelper.setLastLoginWay("LoginBySMSUI");
		}

		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();

		// The login-success toast appears only outside bind mode and only for action codes 1 and
		// 4. For example, code 5 records the login way above but shows no toast.
		if (!isBindMode) {
			if (owner.actionCode == 1 || owner.actionCode == 4) {
				ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_login_success));
			}
		}

		if (owner.actionCode == 1 && isBindMode) {
			PassportPingback.sendSimpleAltPingback("set_pwd");

			if (LoginUiProxy.DelegateHolder.instance.isSmsLogin()) {
				// The cast requires the host activity to be a LiteAccountActivity; any other host
				// makes it throw ClassCastException.
				LoginUiProxy.DelegateHolder.instance.initLiteView((LiteAccountActivity) (BaseAccountActivity) owner.activity);
			} else {
				PassportUtils.hideKeyboard(owner.activity);
				ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_phone_my_account_reg_success));
				owner.activity.finish();
			}
			return;
		}

		PassportUtils.hideKeyboard(owner.activity);
		owner.beginLoginRequest();
	}

	@Override
	public void onCancel() {
		if (!owner.isAttached()) {
			return;
		}

		owner.activity.hideLoading();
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
		owner.timerHandler.sendEmptyMessage(2);
		PassportSignHelper.reportPsprtEvent(owner.getPageName(), new String[]{type});
		owner.showErrorDialog(msg, type);
	}
}
