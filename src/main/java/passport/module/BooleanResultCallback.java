/*
 * Forwards a typed account result to the module Callback as a Boolean. Errors pass the error
 * object and failures only the message to onFail, while success casts and passes the value. A null
 * Callback silently drops every outcome.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import app.account.callback.TypedCallback;

public class BooleanResultCallback implements TypedCallback {

	public final Callback callback;

	public BooleanResultCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(Object error) {
		if (callback != null) {
			callback.onFail(error);
		}
	}

	@Override
	public void onFailure(String code, String message) {
		if (callback != null) {
			callback.onFail(message);
		}
	}

	@Override
	public void onSuccess(Object result) {
		// Throws ClassCastException if the result is not a Boolean; a null result passes through
		// as null.
		Boolean value = (Boolean) result;
		if (callback != null) {
			callback.onSuccess(value);
		}
	}
}
