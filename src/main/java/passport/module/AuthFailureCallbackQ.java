/*
 * Relays an account action to the module Callback. On failure it first records the error code as
 * accountHint on the shared LoginSession instance, then passes only the message to onFail; cancel
 * is ignored and success sends null.
 */
package passport.module;

import app.account.callback.ActionListener;
import org.velreren.video.module.icommunication.Callback;

import passport.login.core.LoginSession;

public class AuthFailureCallbackQ implements ActionListener {
	public final Callback callback;

	public AuthFailureCallbackQ(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onFailure(String code, String message) {
		// Stored before onFail, so anything the callback reads from the session already sees this
		// code.
		LoginSession.LoginSessionHolder.instance.accountHint = code;
		callback.onFail(message);
	}

	@Override
	public void onSuccess() {
		callback.onSuccess(null);
	}
}
