/*
 * Handles the server reply to closing device protection for the attached fragment. After hiding
 * loading, it picks a toast resource by result code, so exactly one toast is shown at the end
 * whichever branch ran. Network errors show a retry toast instead.
 */
package account.settings;

import com.iqiyi.flag.R;
import account.ui.base.FragmentStackActivity;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import org.json.JSONObject;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;

public class CloseProtectCallback implements HttpCallback
	{

		public final PrimaryDeviceFragment presenter;

		public CloseProtectCallback(PrimaryDeviceFragment presenter)
		{
			this.presenter = presenter;
		}

		@Override
		public void onSuccess(Object object)
		{
			JSONObject res = (JSONObject) object;
			PrimaryDeviceFragment presenter = this.presenter;
			// Replies that arrive after the fragment detaches are dropped without hiding the
			// loading indicator or showing a toast.
			if (!presenter.isAttached())
			{
				return;
			}
			presenter.activity.hideLoading();
			String code = res.optString("code");
			FragmentStackActivity activity;
			int resId;
			// Success clears the lock flag when device info exists, then refreshes and sends a
			// pingback tagged with the page. Failure only logs the code.
			if ("A00000".equals(code))
			{
				if (presenter.deviceInfo != null)
				{
					presenter.deviceInfo.setFlagEnabled(false);
				}
				presenter.updateDeviceLockState();
				PassportPingback.sendAltPingback("devlock-clssus",
						presenter.getPageTag());
				//Close device protect success
				activity = presenter.activity;
				resId = R.string.psdk_protect_closed;
			} else
			{
				LogUtil.log("PhonePrimaryDeviceUI", "closeDeviceProtect code is " + code);
				activity = presenter.activity;
				resId = R.string.psdk_protect_close_failed;
			}
			// Both branches assign activity, so it is definitely set here; on success this toast
			// follows updateDeviceLockState and the pingback.
			ToastUtils.showToastRes(activity, resId);
		}

		@Override
		public void onError(Object httpException)
		{
			PrimaryDeviceFragment presenter = this.presenter;
			if (!presenter.isAttached())
			{
				return;
			}
			presenter.activity.hideLoading();
			ToastUtils.showToastRes(presenter.activity, R.string.psdk_tips_network_fail_and_try);
		}
	}
