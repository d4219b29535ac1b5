/*
 * Wraps one shared OkHttp client, whose DNS lookups go through an IPv6Dns instance, and offers
 * blocking GET and POST helpers on top of it. One of the ipv6HttpInit overloads must run first: it
 * fills the static manager and client fields that the request methods read, and most of them
 * return an error marker while the client is still null. Results come back in four shapes: a
 * Message with the status in what and the text in obj, a string that is empty on any failure, a
 * JSONObject that is empty on any failure, or a bare status code. The JSON helpers build on the
 * string helpers, query strings come from getParamsQuery, and sign hashes sorted parameters with
 * MD5.
 */
package com.iqiyi.hcim.utils.http;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import im.ipv6.Ipv6LogListener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import net.dalvenia.IPv6Dns;
import net.dalvenia.core.ConfigFetcher;
import net.dalvenia.core.ConfigManager;
import net.dalvenia.core.SharedPrefsStorage;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ImHttpIpv6Utils {

	public static final String TAG = "ImHttpIpv6Utils";
	public static final String UTF_8 = "UTF-8";
	/**
	 * Content type for the body that doPostJsonRequest builds from its JSON text.
	 */
	public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Base for the traffic-stats tag that each request method sets on its calling thread before
	 * executing.
	 */
	public static final int THREAD_ID = 999999;

	public static IPv6Dns okHttpIPv6Manager = null;
	/**
	 * Stays null until ipv6HttpInit builds it; the request methods test for null before use,
	 * except doPostFile.
	 */
	public static OkHttpClient okHttpClient = null;

	/**
	 * Starts the config fetch before the client is built, so the config object already exists when
	 * the other overload reads its connect timeout.
	 */
	public static void ipv6HttpInit(Context context) {
		okHttpIPv6Manager = new IPv6Dns(context, new SharedPrefsStorage(context), new Ipv6LogListener());
		// Load the IPv6 config from the server
		ConfigManager config = okHttpIPv6Manager.config;
		ConfigFetcher fetcher = config.fetcher;
		if (fetcher != null) {
			fetcher.fetchConfig("https://iface.videoapp.example/fusion/3.0/https/ipv6", config);
		}
		ipv6HttpInit(okHttpIPv6Manager);
	}

	/**
	 * A null manager is ignored and leaves any earlier client in place. The connect timeout is
	 * read once here, so later config changes do not reach a client that is already built.
	 */
	public static void ipv6HttpInit(IPv6Dns ipv6Manager) {
		if (ipv6Manager == null) {
			return;
		}
		okHttpIPv6Manager= ipv6Manager;
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.dns(okHttpIPv6Manager).
				ipv6ConnectTimeout(okHttpIPv6Manager.config.connectTimeout).
				ipv6FallbackToIpv4(true).
				eventListener(okHttpIPv6Manager.listener);
		okHttpClient = builder.build();
	}

	/**
	 * Returns what = -1 with an error text when the URL is empty, the client is missing, or an
	 * IOException occurs. Otherwise what holds the HTTP status and obj holds the whole body, for
	 * any status.
	 */
	public static Message doGetRequest(String url) {
		Message message = new Message();
		if (TextUtils.isEmpty(url)) {
			message.what = -1;
			message.obj = "Url is null.";
			return message;
		}
		if (okHttpClient == null) {
			message.what = -1;
			message.obj = "okhttpclient not init.";
			return message;
		}

		L.i("ipv6HttpUtils performGetRequest, Url: " + url);
		Request request = new Request.Builder().url(url).build();
		// The Random is seeded with 100 on every call, so each call sets the same tag value.
		TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
		try {
			Response response = okHttpClient.newCall(request).execute();
			message.what = response.code();
			message.obj = response.body().string();
			response.body().close();
		} catch (IOException e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e.getMessage();
		}
		return message;
	}

	/**
	 * If an IOException occurs, only obj is set and what keeps the Message default of 0. On a
	 * reply, obj holds the HTTP status message, not the body.
	 */
	public static Message doPostFile(String url, File file) {
		RequestBody requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
				.build();
		Request request = new Request.Builder()
				.header("content-type", "multipart/form-data")
				.url(url)
				.post(requestBody)
				.build();
		Message message = new Message();
		try {
			Response response = okHttpClient.newCall(request).execute();
			if (response != null) {
				int code = response.code();
				L.d("doPostFile", code +" | "+response.message());
				message.what = code;
				message.obj = response.message();
				response.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			message.obj = e.getMessage();
		}
		return message;
	}

	/**
	 * Empty URL, missing client, a status outside 2xx and an IOException all yield "", so callers
	 * cannot tell these cases apart.
	 */
	public static String doGetRequestForString(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}

		if (okHttpClient == null) {
			L.d(TAG, "okhttpclient not init.");
			return "";
		}

		L.i("ipv6HttpUtils performGetRequest, Url: " + url);
		Request request = new Request.Builder().url(url).build();
		TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
		try {
			Response response = okHttpClient.newCall(request).execute();
			// The body is read before the success check so that a failed reply's text can still be
			// logged.
			String strResponse = response.body().string();
			boolean isSuccess = response.isSuccessful();
			response.body().close();
			if (isSuccess) {
				L.i("ipv6HttpUtils performGetRequest, Res: " + strResponse);
				return strResponse;
			}

			L.i("ipv6HttpUtils response failed, Res: " + strResponse);
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static Bundle createHeader(String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		return bundle;
	}

	/**
	 * Parameters are appended to the URL as a query string. A synchronous call gets up to three
	 * attempts, an asynchronous one gets a single attempt.
	 */
	public static JSONObject performGetRequest(String url, Bundle params, boolean syncRequest) {
		if (TextUtils.isEmpty(url) || params == null) {
			return new JSONObject();
		}

		if (okHttpClient == null) {
			L.d(TAG, "okhttpclient not init.");
			return new JSONObject();
		}

		url = appendParams(url, params);
		L.i("ipv6HttpUtils performGetRequest, Url: " + url);
		Request request = new Request.Builder().url(url).build();
		TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
		JSONObject result = null;
		int retryTimes = 1;
		if (syncRequest) {
			retryTimes = 3;
		}
		// The loop ends at the first attempt that parses into JSON. A status outside 2xx, an
		// IOException or bad JSON leaves result null, so the request is sent again while attempts
		// remain.
		while (retryTimes > 0 && result == null) {
			try {
				Response response = okHttpClient.newCall(request).execute();
				String strResponse = response.body().string();
				boolean isSuccess = response.isSuccessful();
				if (isSuccess) {
					L.i("ipv6HttpUtils performGetRequest, Res: " + strResponse);
					result = new JSONObject(strResponse);
				} else {
					L.i("ipv6HttpUtils response failed, Res: " + strResponse);
				}
				response.body().close();
			} catch (IOException e) {
				L.d(TAG, "okhttp exception: " + e);
				e.printStackTrace();
			} catch (JSONException e) {
				L.d(TAG, "response to json failed : " + e);
				e.printStackTrace();
			}
			retryTimes--;
		}
		if (result == null) {
			result = new JSONObject();
		}
		return result;
	}

	/**
	 * Each attempt goes through doPostRequestForString with the same body. An empty string,
	 * meaning any failure there, or text that is not JSON counts as a failed attempt.
	 */
	public static JSONObject performPostRequest(String url, RequestBody postParams, boolean syncRequest) {
		if (TextUtils.isEmpty(url) || postParams == null) {
			return new JSONObject();
		}
		if (okHttpClient == null) {
			L.d(TAG, "okhttpclient not init.");
			return new JSONObject();
		}

		int retryTimes = 1;
		if (syncRequest) {
			retryTimes = 3;
		}
		JSONObject result = null;
		while (retryTimes > 0 && result == null) {
			String strResponse = doPostRequestForString(url, postParams);
			if (!TextUtils.isEmpty(strResponse)) {
				try {
					result = new JSONObject(strResponse);
				} catch (JSONException e) {
					L.d(TAG, "response to json failed : " + e);
					e.printStackTrace();
				}
			}
			retryTimes--;
		}
		if (result == null) {
			result = new JSONObject();
		}
		return result;
	}

	/**
	 * An empty reply from doPostJsonRequest makes the JSONObject constructor throw, and the catch
	 * turns that into an empty object.
	 */
	public static JSONObject performPostJsonRequest(String url, Bundle params, String jsonParams) {
		L.i("ipv6HttpUtils performPostJsonRequest, Url: " + url + "\nPARAMS: " + params + "\nJSON: " + jsonParams);
		String strResponse = doPostJsonRequest(url, params, jsonParams);
		L.i("ipv6HttpUtils performPostJsonRequest, Res: " + strResponse);
		try {
			return new JSONObject(strResponse);
		} catch (Throwable e) {
			L.w(e);
			return new JSONObject();
		}
	}

	/**
	 * Returns -1 only for local failures. Any HTTP status, including 4xx and 5xx, is passed
	 * through unchanged.
	 */
	public static int doPostRequestCode(String url, RequestBody postParams) {
		if (TextUtils.isEmpty(url) || postParams == null) {
			return -1;
		}

		if (okHttpClient == null) {
			L.d(TAG, "okhttpclient not init.");
			return -1;
		}

		L.i("ipv6HttpUtils doPostRequestCode, Url: " + url + "\nPARAMS: " + postParams.toString());
		Request request = new Request.Builder().url(url).post(postParams).build();
		TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
		try {
			Response response = okHttpClient.newCall(request).execute();
			int code = response.code();
			response.body().close();
			L.i("ipv6HttpUtils doPostRequestCode, Res code: " + code);
			return code;
		} catch (IOException e) {
			L.d(TAG, "okhttp exception: " + e);
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Same flow as doGetRequestForString, but with a POST body. Because the body is passed in,
	 * performPostRequest can send it again on each attempt.
	 */
	public static String doPostRequestForString(String url, RequestBody postParams) {
		if (TextUtils.isEmpty(url) || postParams == null) {
			return "";
		}

		if (okHttpClient == null) {
			L.d(TAG, "okhttpclient not init.");
			return "";
		}

		L.i("ipv6HttpUtils doPostRequestForString, Url: " + url + "\nPARAMS: " + postParams.toString());
		Request request = new Request.Builder().url(url).post(postParams).build();
		TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
		try {
			Response response = okHttpClient.newCall(request).execute();
			String strResponse = response.body().string();
			boolean isSuccess = response.isSuccessful();
			response.body().close();
			if (isSuccess) {
				L.i("ipv6HttpUtils doPostRequestForString, Res: " + strResponse);
				return strResponse;
			}

			L.i("ipv6HttpUtils response failed, Res: " + strResponse);
			return "";
		} catch (IOException e) {
			L.d(TAG, "okhttp exception: " + e);
			e.printStackTrace();
			return "";
		}
	}

	public static String doPostJsonRequest(String url, Bundle params, String jsonParams) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(jsonParams)) {
			return "";
		}

		if (okHttpClient == null) {
			L.d(TAG, "okhttpclient not init.");
			return "";
		}

		// "?" is added without checking the URL. A URL that already has a query therefore gets a
		// second "?", and an empty Bundle leaves a trailing "?".
		if (params != null) {
			try {
				url += "?" + getParamsQuery(params);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		RequestBody requestBody = RequestBody.create(JSON, jsonParams);

		L.i("ipv6HttpUtils doPostRequestForString, Url: " + url + "\nPARAMS: " + requestBody.toString());
		Request request = new Request.Builder().url(url).post(requestBody).build();
		TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
		try {
			Response response = okHttpClient.newCall(request).execute();
			String strResponse = response.body().string();
			boolean isSuccess = response.isSuccessful();
			response.body().close();
			if (isSuccess) {
				L.i("ipv6HttpUtils doPostRequestForString, Res: " + strResponse);
				return strResponse;
			}

			L.i("ipv6HttpUtils response failed, Res: " + strResponse);
			return "";
		} catch (IOException e) {
			L.d(TAG, "okhttp exception: " + e);
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Returns orgUrl unchanged if either argument is null. For example, "/path" with {a: "1 2"}
	 * becomes "/path?a=1+2", because URLEncoder encodes a space as "+".
	 */
	public static String appendParams(String orgUrl, Bundle params) {
		if (params == null || orgUrl == null) {
			return orgUrl;
		}

		String targetUrl = orgUrl;
		if (!params.isEmpty()) {
			// Skipping a second "?" lets callers pass a base URL that already ends with "?".
			if (!targetUrl.endsWith("?")) {
				targetUrl += "?";
			}
		}

		try {
			String paramsQuery = getParamsQuery(params);
			targetUrl += paramsQuery;
		} catch (UnsupportedEncodingException e) {
			L.w(e);
		}

		return targetUrl;
	}

	/**
	 * Pairs follow the order of the Bundle's key set. Keys and values are URL-encoded in UTF-8,
	 * and a null value becomes an empty one, so {k: null} gives "k=".
	 */
	public static String getParamsQuery(Bundle params) throws UnsupportedEncodingException {
		StringBuilder paramsBuilder = new StringBuilder();
		Set<String> keys = params.keySet();
		boolean first = true;
		for (String key : keys) {
			if (first) {
				first = false;
			} else {
				paramsBuilder.append("&");
			}
			paramsBuilder.append(URLEncoder.encode(key, UTF_8));
			paramsBuilder.append("=");
			Object value = params.get(key);
			if (value == null) {
				value = "";
			}
			// Any non-null value is written through toString, so numbers and booleans in the
			// Bundle are written as their text.
			paramsBuilder.append(URLEncoder.encode(value.toString(), UTF_8));
		}

		return paramsBuilder.toString();
	}

	/**
	 * The TreeMap sorts keys so that the signature does not depend on the input map's order. For
	 * example, {b: "2", a: "1", sign: "x"} with key "k" hashes "a=1|b=2|k". A null value adds an
	 * empty value before its "|".
	 */
	public static String sign(Map<String, String> inputParams, String key) {
		SortedMap<String, String> params = new TreeMap<>(inputParams);
		params.remove("sign");//移除sign后再生成sign
		StringBuilder builder = new StringBuilder();
		for (String pkey : params.keySet()) {
			builder.append(pkey).append("=").append(params.get(pkey) == null ? "" : params.get(pkey)).append("|");
		}
		String toSign = builder.append(key).toString();
		return EncoderUtils.encodeMD5(toSign);
	}
}
