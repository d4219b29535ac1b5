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
		// The pingback is sent before the save flow starts, and hideLoadingIfAttached runs last.
		PassportPingback.sendAltPingbackFull("back", "top_navigation_bar", "profile_edit", "");
		EditPersonalInfoFragment.forwardSaveFlow(owner);
		EditPersonalInfoFragment.hideLoadingIfAttached(owner);
	}
}
