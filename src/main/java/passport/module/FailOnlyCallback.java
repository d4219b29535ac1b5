/*
 * Relays an account action to the module Callback and treats cancel as a failure. Cancel sends
 * onFail(null), failure sends onFail with the message and drops the code, and success sends
 * onSuccess(null). Each call is skipped when the Callback is null.
 */
package passport.module;

import app.account.callback.ActionListener;
import org.velreren.video.module.icommunication.Callback;

public class FailOnlyCallback implements ActionListener {

	public final Callback callback;

	public FailOnlyCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		if (callback != null) {
			callback.onFail(null);
		}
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
