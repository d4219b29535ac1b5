/*
 * Cancel button of the location popup. It closes the popup, then sends a back pingback tagged with
 * positionFlag when the page is the callback.
 */
package profile.edit;

import android.view.View;

import passport.pingback.PassportPingback;

public class DismissClickListener implements View.OnClickListener {

	public final CityPopup popup;

	public DismissClickListener(CityPopup cityPopup) {
		this.popup = cityPopup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();

		if (CityPopup.getCallback(popup) != null) {

			// The cast requires the callback page to be an EditPersonalInfoFragment.
			PassportPingback.sendAltPingbackFull("back", "embed_pos", "profile_edit", ((EditPersonalInfoFragment) CityPopup.getCallback(popup)).positionFlag);
		}
	}
}
