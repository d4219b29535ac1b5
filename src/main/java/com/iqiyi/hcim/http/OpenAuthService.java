/*
 * Requests an open-auth token by GET from a URL that each instance derives once from the
 * configured service name. The reply's code, msg and data are copied into an HttpResult.
 * getInstance returns one shared instance, so the service name is read only when that instance is
 * first built.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import app.util.StringUtils;

import org.json.JSONObject;

public class OpenAuthService implements OpenAuthApi {

	/**
	 * The shared instance is built on the first getInstance call, so a constructor failure
	 * surfaces from that call.
	 */
	private static class OpenAuthServiceHolder {
		public static final OpenAuthService instance = new OpenAuthService();
	}

	public static OpenAuthService getInstance() {
		return OpenAuthServiceHolder.instance;
	}

	public final String domainUrl;

	/**
	 * Any exception while reading the service name is rethrown as IllegalArgumentException
	 * carrying the original message.
	 */
	public OpenAuthService() {
		String domain = "";
		try {
			domain = HCSDK.INSTANCE.getConfig().getServiceName().toLowerCase();
		} catch (Exception e) {
			throw new IllegalArgumentException(StringUtils.builderOf("Error initializing: ").append(e.getMessage()).toString());
		}
		// Fills only the domain placeholder, e.g. service name Demo gives a URL ending in
		// /apis/public/demo/.
		domainUrl = BASE_URL.replace("@path(domain)", domain);
	}

	@Override
	public HttpResult<String> token(String uid, long duration, String appId, String appKey) {
		Bundle params = StringUtils.bundleOf("uid", uid);
		params.putString("duration", String.valueOf(duration));
		params.putString("appid", appId);
		params.putString("appkey", appKey);
		// uid, duration, appid and appkey all go as GET parameters, with false as the last
		// argument.
		JSONObject response = ImHttpIpv6Utils.performGetRequest(domainUrl + "token", params, false);
		HttpResult<String> result = new HttpResult<>();
		if (!response.isNull("code")) {
			result.setCode(response.optString("code"));
		}
		if (!response.isNull("msg")) {
			result.setMsg(response.optString("msg"));
		}
		// data is kept as a raw string in both data and body, and each field is copied only when
		// present and non-null.
		if (!response.isNull("data")) {
			result.setData(response.optString("data"));
			result.setBody(result.getData());
		}
		return result;
	}

}
