/*
 * Turns a completed account action into a verdict on the LoginResponse given at construction.
 * Success is reported only when neither its vip nor its funVip entry carries code A00301;
 * otherwise that code goes to onFail.
 */
package passport.module;

import app.account.callback.ActionListener;
import app.device.model.UserInfo2;
import org.velreren.video.module.icommunication.Callback;

public class AccountCheckCallback implements ActionListener {
	public final Callback callback;

	public final UserInfo2.LoginResponse request;

	public AccountCheckCallback(PassportModuleFacade facade, UserInfo2.LoginResponse response, Callback callback) {
		request = response;
		this.callback = callback;
	}

	/**
	 * Cancel and failure are dropped, so the module callback receives nothing on those paths.
	 */
	@Override
	public void onCancel() {

	}

	@Override
	public void onFailure(String code, String message) {

	}

	@Override
	public void onSuccess() {
		if ("A00301".equals(request.vip.code) || "A00301".equals(request.funVip.code)) {
			callback.onFail("A00301");
		} else {
			callback.onSuccess(null);

		}
	}
}
