package profile.edit;

import android.view.View;

import app.device.model.UserInfo2;
import app.passport.helper.PassportUtilsKt;
import module.client.BaseModuleClient;
import passport.helper.PassportUtils;
import passport.pingback.PassportPingback;

public class IconChangeCallback extends BaseModuleClient {

	public final EditPersonalInfoFragment owner;

	public IconChangeCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onResult(UserInfo2 oldInfo, UserInfo2 newInfo) {

		// Runs only when the city field differs between old and new info. The default avatar's
		// placeholder is then hidden unless isIconHidden() returns true.
		if (!PassportUtils.isStringEqual(oldInfo.loginResponse.city, newInfo.loginResponse.city)) {
			PassportPingback.sendAltPingbackFull("save_icon_suc", "", "profile_edit", owner.sexFlag);

			if (!PassportUtilsKt.isIconHidden()) {
				owner.defaultAvatarView.setVisibility(View.GONE);
			}
		}
	}
}
