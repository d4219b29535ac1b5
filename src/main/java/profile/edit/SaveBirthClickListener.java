/*
 * Save button of the birthday popup. It passes the picker's year, month and day to the date
 * listener and closes the popup. It then sends a save pingback tagged with birthFlag when the page
 * is the callback.
 */
package profile.edit;

import android.app.DatePickerDialog;
import android.view.View;

import passport.pingback.PassportPingback;
import psdk.widget.PDatePicker;

public class SaveBirthClickListener implements View.OnClickListener {
	public final BirthPopup popup;
	public final DatePickerDialog.OnDateSetListener dateListener;
	public final PDatePicker picker;

	public SaveBirthClickListener(BirthPopup birthPopup, DatePickerDialog.OnDateSetListener onDateSetListener, PDatePicker pDatePicker) {

		this.popup = birthPopup;
		this.dateListener = onDateSetListener;
		this.picker = pDatePicker;
	}

	@Override
	public void onClick(View v) {

		// The listener runs before dismiss, and the popup closes whatever the listener did with
		// the date, including rejecting it.
		dateListener.onDateSet(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		this.popup.dismiss();

		if (BirthPopup.getCallback(popup) != null) {
			PassportPingback.sendAltPingbackFull("save_birth", "embed_birth", "profile_edit", ((EditPersonalInfoFragment) BirthPopup.getCallback(popup)).birthFlag);
		}
	}
}
