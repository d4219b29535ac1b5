/*
 * Passes an HTTP phone-binding result to the module Callback. Success casts it to UserBindInfo and
 * forwards it, and errors go to onFail unchanged; a null Callback drops both.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import app.device.model.UserBindInfo;
import app.http.request.HttpCallback;

public class PhoneVerifyCallback implements HttpCallback {

	public final Callback callback;

	public PhoneVerifyCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(Object error) {
		if (callback != null) {
			callback.onFail(error);
		}
	}

	@Override
	public void onSuccess(Object result) {
		// Throws ClassCastException for any other result type, even when the Callback is null.
		UserBindInfo bindInfo = (UserBindInfo) result;
		if (callback != null) {
			callback.onSuccess(bindInfo);
		}
	}

}
