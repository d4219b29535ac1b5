package profile.edit;

import android.view.View;

import passport.pingback.PassportPingback;

public class TopBackClickListener implements View.OnClickListener {

	public final EditPersonalInfoFragment owner;

	public TopBackClickListener(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onClick(View v) {
		// The back pingback and the edited-field pingbacks are sent before hideLoadingIfAttached leaves the page.
		PassportPingback.sendAltPingbackFull("back", "top_navigation_bar", "profile_edit", "");
		EditPersonalInfoFragment.reportEditedFields(owner);
		EditPersonalInfoFragment.hideLoadingIfAttached(owner);
	}
}
