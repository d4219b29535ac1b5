/*
 * Reports a typed account call to the module Callback without its payload. Success always passes
 * an empty string, errors pass the error object, and failures pass just the message to onFail.
 * Nothing is sent when the Callback is null.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import app.account.callback.TypedCallback;

public class StringResultCallback implements TypedCallback {

	public final Callback callback;

	public StringResultCallback(PassportModuleFacade facade, Callback callback) {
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
		if (callback != null) {
			callback.onSuccess("");
		}
	}
}
