/*
 * Click listener that starts phone verification through the fragment's static startPhoneVerify,
 * passing the current session auth token and type 52.
 */
package account.settings;

import android.view.View;
import app.device.util2.SessionHelper;

public class ProtectOffClickListener implements View.OnClickListener
	{

		public final PrimaryDeviceFragment presenter;

		public ProtectOffClickListener(PrimaryDeviceFragment presenter)
		{
			this.presenter = presenter;
		}

		@Override
		public void onClick(View v)
		{
			PrimaryDeviceFragment.startPhoneVerify(presenter, SessionHelper.getAuthToken(), 52);
		}
	}
