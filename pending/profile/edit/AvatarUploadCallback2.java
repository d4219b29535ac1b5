package profile.edit;

import org.json.JSONObject;

import account.pendant.PendantUtil;
import app.account.callback.TypedActionListener;
import app.passport.helper.ToastUtils;
import app.resource.ResString;

/**
 * Every outcome dismisses the loading bar. Network errors then show a toast, while failure and
 * success reopen avatar picking.
 */
public class AvatarUploadCallback2 implements TypedActionListener {



	public AvatarUploadCallback2(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onNetworkError() {
		EditPersonalInfoFragment.getNetErrorActivity(owner).dismissLoadingBar();
		ToastUtils.showToast(EditPersonalInfoFragment.getNetErrorToastContext(owner), owner.getString(ResString.psdk_net_err));
	}

	@Override
	public void onFailed(String str, String str2) {
		EditPersonalInfoFragment.getUploadFailActivity(owner).dismissLoadingBar();
		EditPersonalInfoFragment.pickAvatar(owner);

	}

	public final EditPersonalInfoFragment owner;

	@Override
	public void onSuccess(Object obj) {
		JSONObject json = (JSONObject) obj;
		EditPersonalInfoFragment.getUploadSuccessActivity(owner).dismissLoadingBar();
		// The reply must contain a data object, since optJSONObject returns null when it is
		// missing.
		JSONObject optJSONObject = json.optJSONObject("data");
		optJSONObject.optString("original_icon");
		optJSONObject.optString("pendant");
		PendantUtil.closePendant();
		EditPersonalInfoFragment.pickAvatar(owner);
	}

}
