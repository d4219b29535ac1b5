/*
 * Reacts to the outcome of a verification-code send started from an account activity. Every
 * callback first returns if no activity was supplied, then hides the loading indicator. Success
 * shows a confirmation toast, hides the keyboard and launches page 36 with the phone number, area
 * code and page action. Retry, error and failure show toasts, or for one failure code start a
 * slide verification.
 */
package account.profile.edit;

import com.iqiyi.flag.R;
import account.ui.base.BaseAccountActivity;
import android.os.Bundle;
import app.account.callback.FullActionListener;
import app.passport.helper.PassportUtilsKt;
import app.passport.helper.ToastUtils;
import config.CheckEnvResult;
import passport.helper.PassportUtils;
import passport.login.LoginSession;
import passport.pingback.PassportPingback;

public class PhoneVerifyCallback implements FullActionListener
{
	public BaseAccountActivity activity;
	public String phoneNumber;
	public String areaCode;
	public int requestCode;
	public int pageAction;
	public String statKey;

	public PhoneVerifyCallback(BaseAccountActivity activity, String phoneNumber, String areaCode,
						int requestCode, int pageAction, String statKey, UnbindCallback unbindCallback)
	{
		this.activity = activity;
		this.phoneNumber = phoneNumber;
		this.areaCode = areaCode;
		this.requestCode = requestCode;
		this.pageAction = pageAction;
		this.statKey = statKey;
	}

	@Override
	public void onError(Object httpException)
	{
		if (activity == null)
		{
			return;
		}
		activity.hideLoading();
		ToastUtils.showToastRes(activity, R.string.psdk_tips_network_fail_and_try);
	}

	@Override
	public void onRetry()
	{
		if (activity == null)
		{
			return;
		}
		activity.hideLoading();
		// A retry is reported as a pingback tagged with statKey before the over-limit toast.
		PassportPingback.sendAltPingback("psprt_P00174", statKey);
		ToastUtils.showToastRes(activity, R.string.psdk_sms_over_limit_tips);
	}

	@Override
	public void onSuccess()
	{
		if (activity == null)
		{
			return;
		}
		activity.hideLoading();
		ToastUtils.showToastRes(activity, R.string.psdk_phone_email_register_vcodesuccess);
		PassportUtils.hideKeyboard(activity);

		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", phoneNumber);
		bundle.putString("areaCode", areaCode);
		bundle.putInt("page_action_vcode", pageAction);
		activity.launchPage(activity, 36, true, bundle);
	}

	@Override
	public void onFailure(String code, String error)
	{
		if (activity == null)
		{
			return;
		}
		activity.hideLoading();

		CheckEnvResult envResult = LoginSession.InstanceHolder.instance.authInfo;
		String serverCode = code;
		// Slide verification replaces the toast only when the server code is P00223 and the
		// session holds environment check info whose level is not 3. Its request code is
		// pageAction offset by 3456, so pageAction 2 gives 3458.
		if ("P00223".equals(serverCode) && envResult != null && envResult.level != 3)
		{
			PassportUtilsKt.startSlideVerify(activity, null, pageAction + 3456, envResult.token, requestCode);
		} else
		{
			ToastUtils.showToast(activity, error);
		}
	}
}
