package app.account.verify;

import app.account.callback.ActionListener;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtils;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import app.passport.test.listener.PassportStrings;
import passport.login.ui.LoginUiProxy;
import passport.pingback.PassportPingback;

public class LoginResultCallback implements ActionListener {
	public final VerifyCodePage owner;
	public final boolean isBindMode;

	public LoginResultCallback(VerifyCodePage owner, boolean isBindMode) {
		this.owner = owner;
		this.isBindMode = isBindMode;
	}

	/**
	 * The last-login way and pingbacks are recorded before the attached check, so they happen even
	 * when the page is gone.
	 */
	@Override
	public void onSuccess() {
		PassportUtilsKt.setNewRegUser(isBindMode);

		// Actions 4 and 5 record SMS login and send "mbasmslgnok". Action 1 records the login way
		// only.
		if (VerifyCodePage.getActionCode(owner) == 4 || VerifyCodePage.getActionCode(owner) == 5) {
			PassportHelper.setLastLoginWay("LoginBySMSUI");
			PassportPingback.sendSimpleAltPingback("mbasmslgnok");
		}

		if (VerifyCodePage.getActionCode(owner) == 1) {
			PassportHelper.setLastLoginWay("LoginBySMSUI");
		}

		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getLoginSuccessLoader(owner).hideLoading();

		// The login-success toast appears only outside bind mode, for actions 1 and 4.
		if (!isBindMode) {
			if (VerifyCodePage.getActionCode(owner) == 1 || VerifyCodePage.getActionCode(owner) == 4) {
				ToastUtils.showToast(VerifyCodePage.getLoginToastContext(owner), owner.getString(PassportStrings.psdk_login_success));
			}
		}

		// Action 1 in bind mode ends here. The SMS-login UI reinitialises the lite view; otherwise
		// the page shows registration success and finishes. The pending flow never runs.
		if (VerifyCodePage.getActionCode(owner) == 1 && isBindMode) {
			PassportPingback.sendSimpleAltPingback("set_pwd");

			if (LoginUiProxy.DelegateHolder.instance.isSmsLogin()) {
				LoginUiProxy.DelegateHolder.instance.initLiteView(VerifyCodePage.getLiteActivity(owner));
			} else {
				PassportUtils.hideKeyboard(VerifyCodePage.getLoginSuccessActivity(owner));
				ToastUtils.showToast(VerifyCodePage.getRegisterToastContext(owner), owner.getString(PassportStrings.psdk_phone_my_account_reg_success));
				VerifyCodePage.getFinishActivity(owner).finish();
			}
			return;
		}

		// Every other case hides the keyboard, then runs the pending flow.
		PassportUtils.hideKeyboard(VerifyCodePage.getLoginActivity(owner));
		VerifyCodePage.runPendingFlow(owner);
	}

	@Override
	public void onCancel() {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getLoginTimeoutLoader(owner).hideLoading();
		VerifyCodePage.getTimerHandler(owner).sendEmptyMessage(2);
		PassportPingback.sendAltPingback("psprt_timeout", owner.getPageName());
		owner.showErrorDialog(owner.getString(PassportStrings.psdk_tips_network_fail_and_try), null);
	}

	@Override
	public void onFailure(String type, String msg) {
		if (!owner.isAttached()) {
			return;
		}

		VerifyCodePage.getLoginErrorLoader(owner).hideLoading();
		VerifyCodePage.getTimerHandler(owner).sendEmptyMessage(2);
		PassportSignHelper.reportPsprtEvent(owner.getPageName(), new String[]{type});
		owner.showErrorDialog(msg, type);
	}
}
