/*
 * Marks the fragment's VIP dialog as shown, then asks the hosting activity to handle a back press.
 */
package profile.edit;

import android.view.View;

public class EditToggleClickListener implements View.OnClickListener {

	public final EditPersonalInfoFragment owner;

	public EditToggleClickListener(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onClick(View v) {
		// The flag is set before handleBackPress, so it is already in place when the back handling
		// runs.
		owner.vipDialogShown = true;
		owner.activity.handleBackPress();

	}
}
