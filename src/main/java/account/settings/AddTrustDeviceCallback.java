/*
 * Handles the server reply to adding a trusted device and dismisses the dialog whenever the
 * fragment is still attached. Code A00000 sends a pingback, marks the device info enabled when
 * trusted is set, and refreshes the lock state. Any other code is logged and the server's msg is
 * shown as a toast.
 */
package account.settings;

import com.iqiyi.flag.R;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import org.json.JSONObject;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;

public class AddTrustDeviceCallback implements HttpCallback
	{

		public final PrimaryDeviceFragment presenter;
		public final boolean trusted;
		public final AddTrustDeviceDialog dialog;

		public AddTrustDeviceCallback(PrimaryDeviceFragment presenter, boolean trusted, AddTrustDeviceDialog dialog)
		{
			this.presenter = presenter;
			this.trusted = trusted;
			this.dialog = dialog;
		}

		@Override
		public void onSuccess(Object object)
		{
			JSONObject res = (JSONObject) object;
			PrimaryDeviceFragment presenter = this.presenter;
			// A detached fragment returns early, leaving the loading indicator shown and the
			// dialog open.
			if (!presenter.isAttached())
			{
				return;
			}
			presenter.activity.hideLoading();
			String code = res.optString("code");
			if ("A00000".equals(code))
			{
				// The untrusted path only sends the confirmation pingback; the enabled flag is set
				// only on the trusted path, and only when deviceInfo exists.
				if (!trusted)
				{
					PassportPingback.sendSimpleAltPingback("devlock-addcnfsus");
				} else
				{
					if (presenter.deviceInfo != null)
					{
						presenter.deviceInfo.setFlagEnabled(true);
					}
					PassportPingback.sendAltPingback("devlock-addsus",
							presenter.getPageTag());
				}
				presenter.updateDeviceLockState();
			} else
			{
				LogUtil.log("PhonePrimaryDeviceUI", "AddTrustDeviceDialog callback code is " + code);
				String msg = res.optString("msg");
				ToastUtils.showToast(presenter.activity, msg);
			}
			dialog.dismiss();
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
			dialog.dismiss();
		}
	}
