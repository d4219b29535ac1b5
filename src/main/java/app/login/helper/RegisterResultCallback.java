/*
 * Handles the outcome of the registration sent by RegisterLoginHelper.registerWithPhone. Each
 * callback returns at once if the activity is no longer alive, and otherwise hides the loading
 * view first. Success marks the user as new and leaves the page, and failure reports the error
 * code and shows a dialog. A cancel sends a timeout pingback and shows a network toast.
 */
package app.login.helper;

import com.iqiyi.flag.R;
import app.account.callback.ActionListener;
import account.ui.base.BaseAccountActivity;
import app.http.request.PassportSignHelper;
import app.passport.helper.PassportHelper;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import passport.helper.PassportUtils;
import passport.login.LoginSession;
import passport.login.ui.LoginUiProxy;
import passport.pingback.PassportPingback;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class RegisterResultCallback
		implements ActionListener
{
	public final BaseAccountActivity activity;
	/**
	 * Set from the isRegister argument and passed to setNewUser on success.
	 */
	public final boolean autoLogin;

	public RegisterResultCallback(RegisterLoginHelper helper,
	                       BaseAccountActivity activity, boolean autoLogin)
	{
		this.activity = activity;
		this.autoLogin = autoLogin;
	}

	@Override
	public void onSuccess()
	{
		if (!PassportUtils.isActivityAlive(activity)) {
			return;
		}
		activity.hideLoading();
		PassportHelper.setLastLoginWay("RegisterLoginHelper--->");
		LoginSession.InstanceHolder.instance.setNewUser(autoLogin);
		LoginUiProxy delegate = LoginUiProxy.DelegateHolder.instance;
		// A LiteAccountActivity with a ready delegate notifies its page, if there is one, and
		// closes the lite view; any other activity calls requestOrFinish.
		if (((activity instanceof LiteAccountActivity)) && (delegate.isReady()))
		{
			if (activity.getPage() != null)
			{
				activity.getPage().onRegisterSuccess();
			}
			delegate.destroyLiteView((LiteAccountActivity) activity);
		} else
		{
			activity.requestOrFinish();
		}
		PassportUtilsKt.setNewRegUser(true);
		ToastUtils.showToast(activity, R.string.psdk_phone_my_account_reg_success);

	}

	@Override
	public void onFailure(String errorCode, String errorMsg)
	{
		if (!PassportUtils.isActivityAlive(activity)) {
			return;
		}
		activity.hideLoading();

		String pageName = activity.getPageName();
		String[] errorCodes = {errorCode};
		// The page name and the single error code are reported before the dialog opens; the
		// dialog's dismiss listener is a RegisterRetryDismissListener.
		PassportSignHelper.reportPsprtEvent(pageName, errorCodes);

		PassportHelper.showSignInFailedDialogAndLog(activity, errorMsg, errorCode, activity.getPageName(),
				new RegisterRetryDismissListener(this));
	}

	@Override
	public void onCancel()
	{
		if (!PassportUtils.isActivityAlive(activity))
			return;
		activity.hideLoading();

		PassportPingback.sendAltPingback("psprt_timeout", activity.getPageName());
		ToastUtils.showToast(activity, R.string.psdk_tips_network_fail_and_try);
	}
}
