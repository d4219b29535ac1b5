/*
 * Click listener that, on any tap, calls PrimaryDeviceFragment.goToInspectSafePage with the
 * activity captured at construction.
 */
package account.settings;

import account.ui.base.FragmentStackActivity;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener
	{
		public final FragmentStackActivity activity;

		public DialogClickListener(FragmentStackActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void onClick(View v)
		{
			PrimaryDeviceFragment.goToInspectSafePage(activity);
		}
	}
