/*
 * Bridges a LoginSession login listener to the module Callback. A login error passes its code, not
 * its message, to onFail, and a result string goes unchanged to onSuccess; nothing happens if the
 * Callback is null.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import passport.login.core.LoginSession;

public class FingerAuthResultCallback implements LoginSession.LoginResultListener {

	public final Callback callback;

	public FingerAuthResultCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onLoginError(String code, String message) {
		if (callback != null) {
			callback.onFail(code);
		}
	}

	@Override
	public void onLoginResult(String result) {
		if (callback != null) {
			callback.onSuccess(result);
		}
	}
}
