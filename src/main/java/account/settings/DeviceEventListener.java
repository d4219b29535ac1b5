/*
 * Implements AuthCallback with no methods of its own, only holding the fragment it was built with.
 */
package account.settings;

import app.account.security.AuthCallback;

public class DeviceEventListener implements AuthCallback
	{
		public final PrimaryDeviceFragment presenter;

		public DeviceEventListener(PrimaryDeviceFragment presenter)
		{
			this.presenter = presenter;
		}
	}
