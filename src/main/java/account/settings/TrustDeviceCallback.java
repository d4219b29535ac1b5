/*
 * Handles the parsed trusted-device settings reply: code A00000 binds the settings to the
 * fragment's adapter, and any other code shows response.msg as a toast. Unlike the sibling
 * callbacks, loading is hidden after the binding or toast. Errors are logged before the attachment
 * check, so they are recorded even after the fragment has detached.
 */
package account.settings;

import com.iqiyi.flag.R;
import app.account.security.model.AuthSettings;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import passport.helper.LogUtil;

public class TrustDeviceCallback implements HttpCallback
	{

		public final PrimaryDeviceFragment presenter;

		public TrustDeviceCallback(PrimaryDeviceFragment presenter)
		{
			this.presenter = presenter;
		}

		@Override
		public void onSuccess(Object object)
		{
			AuthSettings response = (AuthSettings) object;
			PrimaryDeviceFragment presenter = this.presenter;
			if (!presenter.isAttached())
			{
				return;
			}
			if ("A00000".equals(response.code))
			{
				PrimaryDeviceFragment.bindTrustDeviceAdapter(presenter, response);
			} else
			{
				ToastUtils.showToast(presenter.activity, response.msg);
			}
			presenter.activity.hideLoading();
		}

		@Override
		public void onError(Object httpException)
		{
			LogUtil.log("PhonePrimaryDeviceUI", "getTrustDevice failed: " + httpException);
			PrimaryDeviceFragment presenter = this.presenter;
			if (!presenter.isAttached())
			{
				return;
			}
			ToastUtils.showToastRes(presenter.activity, R.string.psdk_tips_network_fail_and_try);
			presenter.activity.hideLoading();
		}
	}
