/*
 * Drives phone registration for an account activity. confirmRegister sends the confirm request
 * with a RegisterConfirmCallback, which then calls back into registerWithPhone or
 * checkPasswordLevel. registerWithPhone sends the registration, and RegisterResultCallback handles
 * its outcome. Loading is shown before each request and hidden by the callbacks.
 */
package app.login.helper;

import com.iqiyi.flag.R;
import account.ui.base.BaseAccountActivity;
import app.account.callback.PassportManager;
import app.device.util2.SessionHelper;
import app.passport.helper.PassportUtilsKt;
import config.CheckEnvResult;
import passport.helper.LogUtil;
import passport.login.core.LoginSession;

public class RegisterLoginHelper
{
	/**
	 * Shared instance; the helper has no fields, so its state comes from LoginSession and
	 * PassportManager.
	 */
	public static final RegisterLoginHelper INSTANCE = new RegisterLoginHelper();

	/**
	 * Activity call register confirm
	 *
	 * @param context current activity
	 */
	public void confirmRegister(final BaseAccountActivity context)
	{
		LogUtil.log("RegisterLoginHelper--->","confirm register");
		context.showLoading((String) null);
		// The confirm request carries the session auth token and the PassportManager token.
		String authCode = LoginSession.LoginSessionHolder.instance.authToken;
		PassportManager passportManager = PassportManager.getInstance();
		String countryCode = PassportManager.getInstance().getToken();
		passportManager.registerConfirm(authCode, countryCode, new RegisterConfirmCallback(this, context));

	}

	/**
	 * Use nick name & phone number to start register
	 *
	 * @param isRegister flag handed to the result callback
	 */
	public final void registerWithPhone(BaseAccountActivity activity, boolean isRegister, String nickName)
	{
		activity.showLoading((String)null);
		// Sends the nick name, true and the session mobile number; isRegister reaches
		// RegisterResultCallback as its autoLogin flag.
		SessionHelper.sendRequest(nickName,
				true,
				LoginSession.LoginSessionHolder.instance.mobileNumber,
				new RegisterResultCallback(this, activity, isRegister));
	}

	public final void checkPasswordLevel(BaseAccountActivity activity, String pwdWithEncrypt, final String usePrivilege, final boolean needPrivilege)
	{
		final BaseAccountActivity finalActivity;
		CheckEnvResult checkEnvResult = LoginSession.LoginSessionHolder.instance.getAccountInfo();

		// With no account info nothing is sent. Level 0 registers at once, levels 1 and 2 clear
		// extraData before the slide check, level 3 shows a failure dialog, and other levels do
		// nothing.
		if(checkEnvResult != null)
		{
			finalActivity = activity;
			switch (checkEnvResult.level)
			{
				case 0:
					registerWithPhone(activity, true, LoginSession.LoginSessionHolder.instance.getNickName());
					break;
				case 1:
				case 2:
					String areaCode;
					int authType = checkEnvResult.authType;
					areaCode = PassportManager.getInstance().areaCode;
					PassportManager.getInstance().extraData = null;
					// Levels 1 and 2 ask for the slide check first (scene 30003), like the SMS flows.
					PassportUtilsKt.startSlideVerify(finalActivity, null, 30003, areaCode, 37);
					break;
				case 3:
					String strPwdlvl3 = activity.getString(R.string.psdk_inspect_pwd_level3);
					PassportUtilsKt.showSignInFailedDialogAndLog(finalActivity,
							strPwdlvl3,
							new ConfirmDismissListener(this, finalActivity));
					break;
			}
		}
	}

}
