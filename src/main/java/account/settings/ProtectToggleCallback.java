/*
 * Listens to a verify-code dialog for device settings and acts on the type it was built with. A
 * verified code with type 29 calls deleteDevice with the device name, user secret and dialog;
 * other types ignore onVerified. onSuccess sets the device auth state to false for type 52 and
 * true for every other type. It then sends the matching pingback, shows the chosen string and
 * refreshes the view.
 */
package account.settings;

import com.iqiyi.flag.R;
import account.ui.base.FragmentStackActivity;
import app.device.util2.SessionHelper;
import app.passport.helper.ToastUtils;
import passport.pingback.PassportPingback;

public class ProtectToggleCallback implements VerifyCodeDialog.VerifyCodeListener
	{

		public final PrimaryDeviceFragment presenter;
		public final int type;
		public final String deviceName;
		public final VerifyCodeDialog dialog;

		public ProtectToggleCallback(PrimaryDeviceFragment presenter, int type, String deviceName, VerifyCodeDialog dialog)
		{
			this.presenter = presenter;
			this.type = type;
			this.deviceName = deviceName;
			this.dialog = dialog;
		}

		@Override
		public void onVerified(String code)
		{
			if (type == 29)
			{
				PrimaryDeviceFragment.deleteDevice(presenter, code, deviceName, SessionHelper.getUserSecret(), dialog);
			}
		}

		@Override
		public void onSuccess()
		{
			PrimaryDeviceFragment presenter = this.presenter;
			int resId;
			FragmentStackActivity activity;
			if (this.type == 52)
			{
				presenter.deviceInfo.setAuthState(false);
				PassportPingback.sendSimpleAltPingback("devmng-maincls-scs");
				activity = presenter.activity;
				resId = R.string.psdk_primarydevice_closed;
			} else
			{
				presenter.deviceInfo.setAuthState(true);
				PassportPingback.sendSimpleAltPingback("devmng-mainop-scs");
				activity = presenter.activity;
				resId = R.string.psdk_primarydevice_opened;
			}
			// The string is resolved through the fragment, so the toast receives text rather than
			// a resource id.
			String resString = presenter.getString(resId);
			ToastUtils.showToast(activity, resString);
			PrimaryDeviceFragment.refreshView(presenter);
		}
	}
