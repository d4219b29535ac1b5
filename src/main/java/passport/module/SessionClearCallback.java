/*
 * On success, notifies the module Callback with null and then clears successCallback on the shared
 * LoginSession instance.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import passport.login.core.LoginSession;
import passport.login.core.SuccessCallback;

public class SessionClearCallback implements SuccessCallback {

	public final Callback callback;

	public SessionClearCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object obj) {
		if (callback != null) {
			callback.onSuccess(null);
		}
		// This runs even when callback is null, and only after the notification, so the session
		// field is cleared on every success.
		LoginSession.LoginSessionHolder.instance.successCallback = null;
	}

}
