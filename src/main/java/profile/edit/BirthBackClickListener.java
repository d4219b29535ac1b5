/*
 * Cancel button of the birthday popup. When the popup has a callback it sends a back pingback
 * tagged with the fragment's birthFlag, then it closes the popup.
 */
package profile.edit;

import android.view.View;

import passport.pingback.PassportPingback;

public class BirthBackClickListener implements View.OnClickListener {

	public final BirthPopup popup;

	public BirthBackClickListener(BirthPopup birthPopup) {this.popup = birthPopup;}

	@Override
	public void onClick(View v) {
		if (BirthPopup.getCallback(popup) != null) {
			// The callback is cast to EditPersonalInfoFragment, so any page used as the callback
			// must be that fragment.
			PassportPingback.sendAltPingbackFull("back", "embed_birth", "profile_edit", ((EditPersonalInfoFragment) BirthPopup.getCallback(popup)).birthFlag);
		}
		popup.dismiss();
	}
}
