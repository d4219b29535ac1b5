/*
 * Shows the VIP incentive banner. A String result is parsed as an image URI and loaded into
 * vipGuideView, which is made visible along with topEmptyView after an act is sent.
 */
package profile.edit;

import android.net.Uri;
import android.view.View;

import org.velreren.video.module.icommunication.Callback;

import app.http.request.PassportSignHelper;

public class VipIconCallback extends Callback {

	public final EditPersonalInfoFragment owner;

	public VipIconCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onSuccess(Object str) {
		// Any non-string success, and every failure, leaves both views unchanged.
		if (str instanceof String) {
			PassportSignHelper.sendAlternateAct("vip_mission_incentive", "profile_edit", "");
			owner.vipGuideView.setImageURI(Uri.parse((String) str));
			owner.vipGuideView.setVisibility(View.VISIBLE);
			owner.topEmptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFail(Object obj) {
	}
}
