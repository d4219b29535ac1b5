/*
 * Closes the location popup on a backdrop tap, with no pingback and no save.
 */
package profile.edit;

import android.view.View;

public class RootDismissListener implements View.OnClickListener {

	public final CityPopup popup;

	public RootDismissListener(CityPopup cityPopup) {
		this.popup = cityPopup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
