/*
 * Receives the result of the registerConfirm call made in RegisterLoginHelper.confirmRegister, and
 * each callback first hides the loading view the helper showed. Success goes on to
 * registerWithPhone with the session nick name, a failure is routed by its error code, and a
 * cancel shows the network toast.
 */
package app.login.helper;

import com.iqiyi.flag.R;
import android.content.DialogInterface;

import app.account.callback.ActionListener;
import account.ui.base.BaseAccountActivity;
import app.login.prefetch.PassportHelper;
import app.passport.helper.ToastUtils;
import passport.login.core.LoginSession;

public class RegisterConfirmCallback
		implements ActionListener
{
	public final BaseAccountActivity activity;
	public final RegisterLoginHelper helper;

	public RegisterConfirmCallback(RegisterLoginHelper helper,
	                        BaseAccountActivity activity)
	{
		this.helper = helper;
		this.activity = activity;
	}


	@Override
	public void onSuccess()
	{
		activity.hideLoading();
		String nickName = LoginSession.LoginSessionHolder.instance.nickName;
		helper.registerWithPhone(activity, true, nickName);

	}

	@Override
	public void onFailure(String errorCode, String errorMsg)
	{
		activity.hideLoading();
		// P00223 goes to the password level check, and P00807 marks the session logged in without
		// remember and dispatches 6000. P00908 opens QR verification with the error message, and
		// P00801 dispatches 6001; any other code shows the failure dialog.
		if ("P00223".equals(errorCode)) {
			helper.checkPasswordLevel(activity, "", "", true);
		} else if ("P00807".equals(errorCode)) {
			LoginSession.LoginSessionHolder.instance.setLoggedIn(true);
			LoginSession.LoginSessionHolder.instance.setRemember(false);
			activity.dispatchResultCode(6000, false, false, null);
		} else if ("P00908".equals(errorCode)) {
			activity.getPageName();
			PassportHelper.startQrVerify(activity, errorMsg);
			
		} else if ("P00801".equals(errorCode)) {
			activity.dispatchResultCode(6001, false, false, null);
		} else {
			DialogInterface.OnDismissListener dismissListener = new LoginHelperDismissListener(this);
			
			app.passport.helper.PassportHelper.showSignInFailedDialogAndLog(activity, errorCode, errorMsg, "", dismissListener);
		}

	}


	@Override
	public void onCancel()
	{
		activity.hideLoading();
		ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
	}
}
