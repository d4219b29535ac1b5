/*
 * Save button of the location popup. It forwards the tap to the page's listener, if one was given,
 * then sends a save pingback with positionFlag when the page is the callback.
 */
package profile.edit;

import android.view.View;

import passport.pingback.PassportPingback;

public class SaveClickListener implements View.OnClickListener {

	public final CityPopup popup;
	public final View.OnClickListener listener;

	public SaveClickListener(CityPopup cityPopup, View.OnClickListener onClickListener) {
		this.popup = cityPopup;
		this.listener = onClickListener;
	}

	@Override
	public void onClick(View v) {
		// This listener never dismisses the popup itself.
		if (listener != null) {
			listener.onClick(v);
		}
		if (CityPopup.getCallback(popup) != null) {
			PassportPingback.sendAltPingbackFull("save_pos", "embed_pos", "profile_edit", ((EditPersonalInfoFragment) CityPopup.getCallback(popup)).positionFlag);
		}
	}
}
