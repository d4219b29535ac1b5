/*
 * Passes a typed account result on to the module Callback as a JSONObject. Errors forward the
 * error object and failures only the message to onFail, while success casts the result and
 * forwards it. A null Callback makes every call a no-op.
 */
package passport.module;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.account.callback.TypedCallback;

public class ObjectJsonCallback implements TypedCallback {

	public final Callback callback;

	public ObjectJsonCallback(PassportModuleFacade facade, Callback callback) {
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
		// The cast runs even when the Callback is null, so a result of another type throws
		// ClassCastException.
		JSONObject json = (JSONObject) result;
		if (callback != null) {
			callback.onSuccess(json);
		}
	}
}
