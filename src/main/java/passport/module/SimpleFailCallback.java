/*
 * Relays an account action to the module Callback: failure sends only the message to onFail,
 * success sends onSuccess(null), and cancel is ignored. Each call is skipped when the Callback is
 * null.
 */
package passport.module;

import app.account.callback.ActionListener;
import org.velreren.video.module.icommunication.Callback;

public class SimpleFailCallback implements ActionListener {

	public final Callback callback;

	public SimpleFailCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFailure(String code, String message) {
		if (callback != null) {
			callback.onFail(message);
		}
	}

	@Override
	public void onSuccess() {
		if (callback != null) {
			callback.onSuccess(null);
		}
	}
}
