/*
 * Checks an HTTP token response before it reaches the module Callback. A JSONObject result is
 * forwarded whole only when both access_token and phone are non-empty. Otherwise, and on every
 * HTTP error, the value is logged under one action tag and sent to onFail.
 */
package passport.module;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.http.request.HttpCallback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

public class AccessTokenCallback implements HttpCallback {

	public final Callback callback;

	public AccessTokenCallback(PassportModuleFacade facade, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(Object error) {
		LogUtil.log("ACTION_GEN_ATOKEN_PHONE", String.valueOf(error));
		callback.onFail(error);
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject json = (JSONObject) result;
		String accessToken = json.optString("access_token");
		String phone = json.optString("phone");
		// A missing key makes optString return an empty string, so it fails like an empty value.
		// The failure is reported as the text "null", not as a null reference.
		if ((PassportUtils.isEmptyOrNull(accessToken)) || (PassportUtils.isEmptyOrNull(phone))) {
			LogUtil.log("ACTION_GEN_ATOKEN_PHONE", "null");
			callback.onFail("null");
			return;

		}
		callback.onSuccess(json);
	}

}
