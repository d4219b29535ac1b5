/*
 * Reports an account action to the module Callback in user-info form. Success sends the current
 * session user's loginResponse, while cancel and failure send onFail with a PooledParcelable
 * obtained empty. On failure the parcel's actionInfo carries a new LoginResponse holding the
 * message. The Callback is not null-checked.
 */
package passport.module;

import app.account.callback.ActionListener;
import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import app.device.util2.SessionHelper;
import org.velreren.video.module.icommunication.Callback;

public class UserInfoCallback implements ActionListener {

	public final Callback callback;

	public UserInfoCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		PooledParcelable parcel = PooledParcelable.obtainEmpty();
		callback.onFail(parcel);
	}

	@Override
	public void onFailure(String code, String message) {
		PooledParcelable parcel = PooledParcelable.obtainEmpty();
		UserInfo2.LoginResponse response = new UserInfo2.LoginResponse();
		// The failure message travels in the avatarUrl field, so receivers must read it from
		// there; the error code is dropped.
		response.avatarUrl = message;
		parcel.actionInfo = response;
		callback.onFail(parcel);
	}

	@Override
	public void onSuccess() {
		callback.onSuccess(SessionHelper.getCurrentUserInfo().loginResponse);
	}

}
