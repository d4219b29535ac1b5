/*
 * Click listener that passes the stored fragment to PrimaryDeviceFragment.closeDeviceProtect
 * whenever the view is tapped.
 */
package account.settings;

import android.view.View;

public class AddDeviceClickListener implements View.OnClickListener
	{
		public final PrimaryDeviceFragment presenter;

		public AddDeviceClickListener(PrimaryDeviceFragment presenter)
		{
			this.presenter = presenter;
		}

		@Override
		public void onClick(View v)
		{
			PrimaryDeviceFragment.closeDeviceProtect(presenter);
		}
	}
