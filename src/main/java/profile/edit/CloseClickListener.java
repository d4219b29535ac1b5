/*
 * Closes the birthday popup when its backdrop is tapped, with no pingback and no date change.
 */
package profile.edit;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

	public final BirthPopup popup;

	public CloseClickListener(BirthPopup birthPopup) {
		this.popup = birthPopup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();

	}
}
