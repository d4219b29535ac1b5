/*
 * Handles the server reply to deleting a device from the fragment's trusted list. Code A00000
 * removes the fragment's accountInfo entry from the adapter's list, refreshes the adapter, sends a
 * pingback and shows a success toast. Code P00159 restarts phone verification instead, and other
 * codes log and show the server message or a fallback. The verify dialog, if any, is dismissed on
 * every attached path except P00159.
 */
package account.settings;

import com.iqiyi.flag.R;
import app.account.security.model.AuthSettings;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import app.passport.helper.ToastUtils;
import org.json.JSONObject;

import java.util.List;
import passport.helper.LogUtil;
import passport.pingback.PassportPingback;

public class DeleteDeviceCallback implements HttpCallback
{

		public final PrimaryDeviceFragment device;

		public final VerifyCodeDialog dialog;

		public DeleteDeviceCallback(PrimaryDeviceFragment device, VerifyCodeDialog dialog)
		{
			this.device = device;
			this.dialog = dialog;
		}

		@Override
		public void onSuccess(Object object)
		{
			JSONObject res = (JSONObject) object;
			PrimaryDeviceFragment device = this.device;
			if (!device.isAttached())
			{
				return;
			}

			device.activity.hideLoading();
			String code = res.optString("code");
			boolean handled = false;
			if ("A00000".equals(code))
			{
				TrustDeviceListAdapter deviceAdapter2 = device.protectDeviceAdapter;
				AuthSettings.OnlineDevice accountInfo = device.accountInfo;
				// The adapter's settings object and its inner list may each be null; removal and
				// refresh happen only when both exist, though the success toast is shown either
				// way.
				AuthSettings deviceList = deviceAdapter2.deviceList;
				if( deviceList != null) {
					List<AuthSettings.OnlineDevice> deviceList2 = deviceList.deviceList;
					if(deviceList2 != null) {
						deviceList2.remove(accountInfo);
						deviceAdapter2.notifyDataSetChanged();
					}
				}
				PassportPingback.sendAltPingback("devlock-deltsus", device.getPageTag());
				ToastUtils.showToastRes(device.activity, R.string.psdk_delete_device_success);
				handled = true;
			} else
			{
				if ("P00159".equals(code))
				{
					device.startPhoneVerify(
							SessionHelper.getAuthToken(), 29, null);
					// Returning here skips the failure toast and leaves the dialog open while
					// phone verification restarts with type 29.
					return;
				}
				LogUtil.log("PhonePrimaryDeviceUI", "deleteDevice code is " + code);
			}

			if (!handled)
			{
				String msg = res.optString("msg");
				// An empty msg, which optString returns for a missing key, falls back to the
				// generic delete-failure string.
				if (msg != null && !msg.isEmpty())
				{
					ToastUtils.showToast(device.activity, msg);
				} else
				{
					ToastUtils.showToastRes(device.activity, R.string.psdk_delete_device_fail);
				}
			}
			if (dialog == null)
			{
				return;
			}
			dialog.dismiss();
		}

		@Override
		public void onError(Object httpException)
		{
			PrimaryDeviceFragment device = this.device;
			if (!device.isAttached())
			{
				return;
			}
			device.activity.hideLoading();
			ToastUtils.showToastRes(device.activity, R.string.psdk_tips_network_fail_and_try);
			if (dialog == null)
			{
				return;
			}
			dialog.dismiss();
		}
	}
