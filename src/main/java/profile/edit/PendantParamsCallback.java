/*
 * Handles the pendant-parameter reply before the avatar picker opens. Every outcome hides the
 * loading indicator. A network error stops there with a toast. A server failure or a success both
 * go on to open the fragment's avatar picker, and success first closes the pendant.
 */
package profile.edit;

import com.iqiyi.flag.R;
import org.json.JSONObject;

import account.pendant.PendantUtil;
import app.account.callback.TypedActionListener;
import app.passport.helper.ToastUtils;

public class PendantParamsCallback implements TypedActionListener {



	public PendantParamsCallback(EditPersonalInfoFragment editPersonalInfoFragment) {
		this.owner = editPersonalInfoFragment;
	}

	@Override
	public void onError() {
		owner.activity.hideLoading();
		ToastUtils.showToast(owner.activity, owner.getString(R.string.psdk_net_err));
	}

	/**
	 * A failure reply still opens the picker; only onError keeps it closed.
	 */
	@Override
	public void onFailure(String str, String str2) {
		owner.activity.hideLoading();
		EditPersonalInfoFragment.pickAvatar(owner);

	}

	public final EditPersonalInfoFragment owner;

	@Override
	public void onSuccess(Object obj) {
		JSONObject json = (JSONObject) obj;
		owner.activity.hideLoading();
		// The reply may lack a data object, since optJSONObject returns null when it is
		// missing.
		JSONObject optJSONObject = json.optJSONObject("data");
		if (optJSONObject != null) {
			optJSONObject.optString("original_icon");
			optJSONObject.optString("pendant");
		}
		// The pendant is closed before the picker opens.
		PendantUtil.closePendant();
		EditPersonalInfoFragment.pickAvatar(owner);
	}

}
