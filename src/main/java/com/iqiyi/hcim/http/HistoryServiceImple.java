/*
 * Builds authenticated HTTP calls to the message history service and turns each JSON reply into an
 * HttpResult. Every public request method checks its inputs first. It returns a failure result
 * without any network call when the token or a required id or list is missing. Otherwise it
 * gathers form or query fields and sends them, mostly through performPostRequest or
 * performGetRequest, which append the client version and prefix the base URL from getHistoryUrl.
 * The reply then goes to a response parser or to inline field copying. The token's parameter name
 * (getAuthTypeName) and the base URL are both read from the SDK config on every call.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.constants.Category;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.ConversationSync;
import com.iqiyi.hcim.entity.HistoryParam;
import com.iqiyi.hcim.entity.HistoryReceipt;
import com.iqiyi.hcim.entity.HistorySession;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OfflineMessage;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import app.mimerix.response.ConversationSyncParser;
import app.mimerix.response.HistoryMessagesAltParser;
import app.mimerix.response.HistoryMessagesParser;
import app.mimerix.response.HistoryReceiptEntityParser;
import app.mimerix.response.HistoryReceiptServiceAltParser;
import app.mimerix.response.HistoryReceiptServiceParser;
import app.mimerix.response.OfflineCommandParser;
import app.mimerix.response.OfflineMessageAltParser;
import app.mimerix.response.OfflineMessageExtraParser;
import app.mimerix.response.OfflineMessageParser;

import app.util.StringUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryServiceImple implements HistoryServiceApi {

	/**
	 * Template with two placeholders, filled on each request by getHistoryUrl with the history
	 * host and the lowercased business name; the trailing slash lets callers append an api path
	 * directly.
	 */
	public static final String BASE_URL = "https://@path(host)/apis/@path(domain)/";

	/**
	 * Holder idiom: the single instance is created when getInstance first touches this nested
	 * class, not when the outer class loads.
	 */
	private static class HistoryServiceHolder {
		public static final HistoryServiceApi instance = new HistoryServiceImple();
	}

	public static HistoryServiceApi getInstance() {
		return HistoryServiceHolder.instance;
	}

	/**
	 * Sends conversation/sync by GET but builds the query itself instead of using
	 * performGetRequest, so it adds version here and passes false rather than true as the last
	 * argument to ImHttpIpv6Utils.
	 */
	@Override
	public HttpResult<ConversationSync> conversationSynced(String atoken, String business, boolean increment,
			long cursor, long count, byte[] category, String protocol) {
		// A null or empty token returns a failure result at once with no request sent; every
		// request method below starts with the same check.
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		Bundle params = new Bundle();
		params.putString(getAuthTypeName(), atoken);
		if (!TextUtils.isEmpty(business)) {
			params.putString("business", business);
		}
		params.putBoolean("increment", increment);
		// A cursor of 0 is sent and only a negative one is omitted, while count is sent only when
		// positive, so count 0 leaves the field out.
		if (cursor >= 0) {
			params.putLong("cursor", cursor);
		}
		if (count > 0) {
			params.putLong("count", count);
		}
		// category is always sent: an empty string when the array is null or empty, otherwise its
		// Base64 text from Category.toBase64.
		params.putString("category", (category == null || category.length == 0) ? "" : Category.toBase64(category));
		if (!TextUtils.isEmpty(protocol))
			params.putString("protocol", protocol);
		params.putString("version", HCSDK.INSTANCE.getConfig().getClientVersion());
		JSONObject response = ImHttpIpv6Utils.performGetRequest(getHistoryUrl() + "conversation/sync", params, false);
		// The parser is handed this service and the requested protocol.
		return HttpResult.fill(response, new ConversationSyncParser(HistoryServiceImple.this, protocol));
	}

	/**
	 * The shorter overloads chain down to the four-argument form, filling filterType with null and
	 * category with an empty array, which goes out as an empty string.
	 */
	@Override
	public HttpResult<OfflineMessage> getAllBizOfflineMessage(String atoken, String offline) {
		return getAllBizOfflineMessage(atoken, offline, null);
	}

	@Override
	public HttpResult<OfflineMessage> getAllBizOfflineMessage(String atoken, String offline, String filterType) {
		return getAllBizOfflineMessage(atoken, offline, filterType, new byte[0]);
	}

	@Override
	public HttpResult<OfflineMessage> getAllBizOfflineMessage(String atoken, String offline, String filterType,
			byte[] category) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		if (!TextUtils.isEmpty(offline)) {
			parameters.add("dateTag", offline);
		}
		// business is fixed to all here, whereas getOfflineMessage sends the domain of a given
		// Business or omits the field.
		parameters.add("business", "all");
		if (!TextUtils.isEmpty(filterType)) {
			parameters.add("filterType", filterType);
		}
		parameters.add("protocol", "qim");
		parameters.add("category", (category == null || category.length == 0) ? "" : Category.toBase64(category));
		JSONObject response = performPostRequest("getOfflineMessage", parameters);
		return HttpResult.fill(response, new OfflineMessageParser(HistoryServiceImple.this));
	}

	/**
	 * code, msg and data are copied only when present and non-null in the reply, so absent fields
	 * keep HttpResult's defaults; data is kept as a raw string in both data and body.
	 */
	@Override
	public HttpResult<String> getConfig(String atoken) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		Bundle params = new Bundle();
		params.putString(getAuthTypeName(), atoken);
		JSONObject response = performGetRequest("config/getConfig", params);
		HttpResult<String> result = new HttpResult<>();
		if (!response.isNull("code")) {
			result.setCode(response.optString("code"));
		}
		if (!response.isNull("msg")) {
			result.setMsg(response.optString("msg"));
		}
		if (!response.isNull("data")) {
			result.setData(response.optString("data"));
			result.setBody(result.getData());
		}
		return result;
	}

	/**
	 * Invalid input returns a new HttpResult carrying only a msg, and no request is sent.
	 */
	@Override
	public HttpResult<Map<String, Long>> getGroupCurrent(String atoken, Collection<Long> gids) {
		if (TextUtils.isEmpty(atoken)) {
			return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
		}
		if (gids == null || gids.isEmpty()) {
			return new HttpResult<Map<String, Long>>().setMsg("gids为空！");
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		// The ids go out as JSON array text, e.g. ids 5 and 9 become [5,9].
		parameters.add("gids", new JSONArray(gids).toString());
		JSONObject response = performPostRequest("getGroupCurrent", parameters);
		HttpResult<Map<String, Long>> result = new HttpResult<>();
		if (!response.isNull("code")) {
			result.setCode(response.optString("code"));
		}
		if (!response.isNull("msg")) {
			result.setMsg(response.optString("msg"));
		}
		if (!response.isNull("data")) {
			result.setData(response.optString("data"));
			// The data text is turned into a map of group id text to store id from its
			// groupCurrent object; parseCurrentStoreId gives an empty map if that object is
			// missing and null if the text is not JSON.
			result.setBody(parseCurrentStoreId(result.getData(), "groupCurrent"));
		}
		return result;
	}
	
	@Override
	public HttpResult<List<HistorySession>> getGroupMessage(String atoken, Collection<HistoryParam> historyParams) {
		return getGroupMessage(atoken, historyParams, new byte[0]);
	}

	@Override
	public HttpResult<List<HistorySession>> getGroupMessage(String atoken, Collection<HistoryParam> historyParams,
			byte[] category) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		if (historyParams == null || historyParams.isEmpty()) {
			return StringUtils.failure("historyParams为空！");
		}
		// Each HistoryParam's toString must be JSON text, and it is parsed back so that storeids
		// is sent as an array of objects. The try wraps the whole loop, so the first param that
		// fails to parse stops it: that param and later ones are left out, yet the request is
		// still sent.
		JSONArray history = new JSONArray();
		try {
			for (HistoryParam param : historyParams) {
				history.put(new JSONObject(param.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		parameters.add("storeids", history.toString());
		parameters.add("protocol", "qim");
		parameters.add("category", (category == null || category.length == 0) ? "" : Category.toBase64(category));
		JSONObject response = performPostRequest("getGroupMessage", parameters);
		return HttpResult.fill(response, new HistoryMessagesParser(HistoryServiceImple.this));
	}

	/**
	 * gid is rejected below 1 before storeids are checked; storeids are sent as JSON array text
	 * and the reply is parsed into one HistoryReceipt.
	 */
	@Override
	public HttpResult<HistoryReceipt> getGroupReceipt(String atoken, long gid, Collection<Long> storeids) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		if (gid < 1) {
			return new HttpResult<HistoryReceipt>().setMsg("gid无效: " + gid);
		}
		if (storeids == null || storeids.isEmpty()) {
			return StringUtils.failure("storeIds为空！");
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		parameters.add("gid", String.valueOf(gid));
		parameters.add("storeids", new JSONArray(storeids).toString());
		JSONObject response = performPostRequest("getGroupReceipt", parameters);
		return HttpResult.fill(response, new HistoryReceiptServiceParser(this));
	}

	/**
	 * Both gid and storeid must be at least 1.
	 */
	@Override
	public HttpResult<HistoryReceipt> getGroupReceiptMembers(String atoken, long gid, long storeid) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		if (gid < 1) {
			return new HttpResult<HistoryReceipt>().setMsg("gid无效: " + gid);
		}
		if (storeid < 1) {
			return new HttpResult<HistoryReceipt>().setMsg("storeId无效: " + storeid);
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		parameters.add("gid", String.valueOf(gid));
		parameters.add("storeid", String.valueOf(storeid));
		JSONObject response = performPostRequest("getGroupReceiptMembers", parameters);
		return HttpResult.fill(response, new HistoryReceiptEntityParser(this));
	}

	/**
	 * Plain GET with only the token; the data text's groupViewed object becomes a map keyed by
	 * group id text.
	 */
	@Override
	public HttpResult<Map<String, Long>> getGroupViewed(String atoken) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		Bundle params = new Bundle();
		params.putString(getAuthTypeName(), atoken);
		JSONObject response = performGetRequest("getGroupViewed", params);
		HttpResult<Map<String, Long>> result = new HttpResult<>();
		if (!response.isNull("code")) {
			result.setCode(response.optString("code"));
		}
		if (!response.isNull("msg")) {
			result.setMsg(response.optString("msg"));
		}
		if (!response.isNull("data")) {
			result.setData(response.optString("data"));
			result.setBody(parseViewedStoreId(result.getData(), "groupViewed"));
		}
		return result;
	}

	/**
	 * dateTag and business are put without an empty check, so null arguments are placed in the
	 * Bundle as null strings.
	 */
	@Override
	public HttpResult<OfflineMessage> getOfflineCommand(String atoken, String offline, String business) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		Bundle params = new Bundle();
		params.putString(getAuthTypeName(), atoken);
		params.putString("dateTag", offline);
		params.putString("business", business);
		params.putString("protocol", "qim");
		JSONObject response = performGetRequest("getOfflineCommand", params);
		return HttpResult.fill(response, new OfflineCommandParser(HistoryServiceImple.this));
	}

	/**
	 * Each shorter overload passes null for the next missing argument, and the last one adds an
	 * empty category array, before reaching the five-argument form.
	 */
	@Override
	public HttpResult<OfflineMessage> getOfflineMessage(String atoken) {
		return getOfflineMessage(atoken, null);
	}

	@Override
	public HttpResult<OfflineMessage> getOfflineMessage(String atoken, String offline) {
		return getOfflineMessage(atoken, offline, null);
	}

	@Override
	public HttpResult<OfflineMessage> getOfflineMessage(String atoken, String offline, Business business) {
		return getOfflineMessage(atoken, offline, business, null);
	}

	@Override
	public HttpResult<OfflineMessage> getOfflineMessage(String atoken, String offline, Business business,
			String filterType) {
		return getOfflineMessage(atoken, offline, business, filterType, new byte[0]);
	}

	@Override
	public HttpResult<OfflineMessage> getOfflineMessage(String atoken, String offline, Business business,
			String filterType, byte[] category) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		if (!TextUtils.isEmpty(offline)) {
			parameters.add("dateTag", offline);
		}
		// The Business value is sent as its domain() text and omitted entirely when null.
		if (business != null) {
			parameters.add("business", business.domain());
		}
		if (!TextUtils.isEmpty(filterType)) {
			parameters.add("filterType", filterType);
		}
		parameters.add("category", (category == null || category.length == 0) ? "" : Category.toBase64(category));
		parameters.add("protocol", "qim");
		JSONObject response = performPostRequest("getOfflineMessage", parameters);
		return HttpResult.fill(response, new OfflineMessageAltParser(this));
	}

	/**
	 * Same checks and map parsing as getGroupCurrent, but for user ids and the privateCurrent
	 * object.
	 */
	@Override
	public HttpResult<Map<String, Long>> getPrivateCurrent(String atoken, Collection<Long> uids) {
		if (TextUtils.isEmpty(atoken)) {
			return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
		}
		if (uids == null || uids.isEmpty()) {
			return new HttpResult<Map<String, Long>>().setMsg("uids为空！");
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		parameters.add("uids", new JSONArray(uids).toString());
		JSONObject response = performPostRequest("getPrivateCurrent", parameters);
		HttpResult<Map<String, Long>> result = new HttpResult<>();
		if (!response.isNull("code")) {
			result.setCode(response.optString("code"));
		}
		if (!response.isNull("msg")) {
			result.setMsg(response.optString("msg"));
		}
		if (!response.isNull("data")) {
			result.setData(response.optString("data"));
			result.setBody(parseCurrentStoreId(result.getData(), "privateCurrent"));
		}
		return result;
	}

	@Override
	public HttpResult<List<HistorySession>> getPrivateMessage(String atoken, Collection<HistoryParam> historyParams) {
		return getPrivateMessage(atoken, historyParams, new byte[0]);
	}

	@Override
	public HttpResult<List<HistorySession>> getPrivateMessage(String atoken, Collection<HistoryParam> historyParams,
			byte[] category) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		if (historyParams == null || historyParams.isEmpty()) {
			return StringUtils.failure("historyParams为空！");
		}
		// Same conversion as getGroupMessage: a param whose text is not JSON stops the loop, and
		// it and every later param are dropped.
		JSONArray history = new JSONArray();
		try {
			for (HistoryParam param : historyParams) {
				history.put(new JSONObject(param.toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		parameters.add("storeids", history.toString());
		parameters.add("protocol", "qim");
		parameters.add("category", (category == null || category.length == 0) ? "" : Category.toBase64(category));
		JSONObject response = performPostRequest("getPrivateMessage", parameters);
		return HttpResult.fill(response, new HistoryMessagesAltParser(this));
	}

	/**
	 * touid must be at least 1 and storeids non-empty; the ids go out as JSON array text.
	 */
	@Override
	public HttpResult<HistoryReceipt> getPrivateReceipt(String atoken, long touid, Collection<Long> storeids) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		if (touid < 1) {
			return new HttpResult<HistoryReceipt>().setMsg("touid无效: " + touid);
		}
		if (storeids == null || storeids.isEmpty()) {
			return StringUtils.failure("storeIds为空！");
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		parameters.add("touid", String.valueOf(touid));
		parameters.add("storeids", new JSONArray(storeids).toString());
		JSONObject response = performPostRequest("getPrivateReceipt", parameters);
		return HttpResult.fill(response, new HistoryReceiptServiceAltParser(this));
	}

	/**
	 * GET counterpart of getGroupViewed that reads the privateViewed object.
	 */
	@Override
	public HttpResult<Map<String, Long>> getPrivateViewed(String atoken) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		Bundle params = new Bundle();
		params.putString(getAuthTypeName(), atoken);
		JSONObject response = performGetRequest("getPrivateViewed", params);
		HttpResult<Map<String, Long>> result = new HttpResult<>();
		if (!response.isNull("code")) {
			result.setCode(response.optString("code"));
		}
		if (!response.isNull("msg")) {
			result.setMsg(response.optString("msg"));
		}
		if (!response.isNull("data")) {
			result.setData(response.optString("data"));
			result.setBody(parseViewedStoreId(result.getData(), "privateViewed"));
		}
		return result;
	}

	/**
	 * lastOffset is sent under the field name timestamp and omitted when empty; String.valueOf
	 * returns a String argument unchanged.
	 */
	@Override
	public HttpResult<OfflineMessage> getRevokeMessage(String atoken, String lastOffset) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		if (!TextUtils.isEmpty(lastOffset))
			parameters.add("timestamp", String.valueOf(lastOffset));
		parameters.add("protocol", "qim");
		JSONObject response = performPostRequest("getRevokeMessage", parameters);
		return HttpResult.fill(response, new OfflineMessageExtraParser(this));
	}

	/**
	 * Writes version into the caller's Bundle, so the passed Bundle is changed, then sends a GET
	 * to the history base URL plus api.
	 */
	public JSONObject performGetRequest(String api, Bundle params) {
		params.putString("version", HCSDK.INSTANCE.getConfig().getClientVersion());
		return ImHttpIpv6Utils.performGetRequest(getHistoryUrl() + api, params, true);
	}

	/**
	 * Adds version as the last form field before building, so calling this twice with the same
	 * builder would add version twice.
	 */
	public JSONObject performPostRequest(String api, FormBody.Builder parameters) {
		parameters.add("version", HCSDK.INSTANCE.getConfig().getClientVersion());
		return ImHttpIpv6Utils.performPostRequest(getHistoryUrl() + api, parameters.build(), true);
	}

	/**
	 * Sends one JSON object that maps each group id, as text, to its store id, e.g. {7=120}
	 * becomes {"7":120}. Null keys are skipped, and org.json drops a key whose value is null.
	 */
	@Override
	public HttpResult setGroupViewed(String atoken, Map<Long, Long> storeids) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		if (storeids == null || storeids.isEmpty()) {
			return StringUtils.failure("storeids为空！");
		}
		JSONObject store = new JSONObject();
		try {
			for (Long gid : storeids.keySet()) {
				if (gid != null) {
					store.put(gid.toString(), storeids.get(gid));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		parameters.add("storeids", store.toString());
		JSONObject response = performPostRequest("setGroupViewed", parameters);
		return HttpResult.fill(response, null);
	}

	/**
	 * Same as setGroupViewed but keyed by user id and posted to setPrivateViewed.
	 */
	@Override
	public HttpResult setPrivateViewed(String atoken, Map<Long, Long> storeids) {
		if (TextUtils.isEmpty(atoken)) {
			return StringUtils.failure("authToken为空！");
		}
		if (storeids == null || storeids.isEmpty()) {
			return StringUtils.failure("storeids为空！");
		}
		JSONObject store = new JSONObject();
		try {
			for (Long uid : storeids.keySet()) {
				if (uid != null) {
					store.put(uid.toString(), storeids.get(uid));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		FormBody.Builder parameters = new FormBody.Builder(null);
		parameters.add(getAuthTypeName(), atoken);
		parameters.add("storeids", store.toString());
		JSONObject response = performPostRequest("setPrivateViewed", parameters);
		return HttpResult.fill(response, null);
	}

	/**
	 * Picks the field name that carries the token from the configured SASL type; a null type falls
	 * back to atoken.
	 */
	private String getAuthTypeName() {
		Connector.SaslType authType = HCSDK.INSTANCE.getConfig().getAuthType();
		if (authType == null) {
			return "atoken";
		}
		// Parameter name depends on the position of the auth type in Connector.SaslType
		switch (authType.ordinal()) {
			case 0:
				return "atoken";
			case 2:
			case 4:
				return "authcookie";
			case 3:
				return "token";
			// Ordinal 1 and any ordinal above 4 give an empty name, so the token would be sent
			// under an empty key.
			default:
				return "";
		}
	}

	private String getHistoryUrl() {
		String domain = "";
		String business = HCSDK.INSTANCE.getConfig().getBusiness().toLowerCase();
		try {
			domain = BASE_URL.replace("@path(domain)", business).replace("@path(host)", DomainManager.getInstance().history());
		} catch (Exception e) {
			e.printStackTrace();
			domain = "";
			L.i("HistoryServiceImpl getHistoryUrl, business:" + business + ", history:" + DomainManager.getInstance().history());
		}
		return domain;
	}

	/**
	 * Reads the object named listName from the data text and copies every key with its value as a
	 * long; optLong yields 0 for a value that is not a number. E.g. {"groupCurrent":{"12":300}}
	 * with listName groupCurrent gives {"12"=300}. It returns an empty map when that object is
	 * missing and null when bodyString is not valid JSON.
	 */
	private Map<String, Long> parseCurrentStoreId(String bodyString, String listName) {
		try {
			JSONObject data = new JSONObject(bodyString);
			JSONObject groupCurrent = data.optJSONObject(listName);
			Map<String, Long> relationGroupMap = new HashMap<String, Long>();
			if (groupCurrent == null) {
				return relationGroupMap;
			}
			for (Iterator<String> storeid = groupCurrent.keys(); storeid.hasNext();) {
				String groupId = storeid.next();
				relationGroupMap.put(groupId, groupCurrent.optLong(groupId));
			}
			return relationGroupMap;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds sessions from the messages array, tagging them with the top-level protocol and
	 * receiver, which optString turns into empty strings when absent; returns null when the text
	 * is not JSON.
	 */
	public final List<HistorySession> parseMessages(String bodyString) {
		try {
			JSONObject data = new JSONObject(bodyString);
			return HistorySession.fillList(data.optJSONArray("messages"),
					data.optString("protocol"), data.optString("receiver"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Hands the whole parsed object to HistoryReceipt.fill; returns null when the text is not
	 * JSON.
	 */
	public final HistoryReceipt parseReceipt(String bodyString) {
		try {
			JSONObject data = new JSONObject(bodyString);
			return HistoryReceipt.fill(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same logic as parseCurrentStoreId, applied to the viewed replies: a missing object gives an
	 * empty map, and malformed text gives null.
	 */
	private Map<String, Long> parseViewedStoreId(String bodyString, String listName) {
		try {
			JSONObject data = new JSONObject(bodyString);
			JSONObject groupCurrent = data.optJSONObject(listName);
			Map<String, Long> groupViewedMap = new HashMap<String, Long>();
			if (groupCurrent == null) {
				return groupViewedMap;
			}
			for (Iterator<String> storeid = groupCurrent.keys(); storeid.hasNext();) {
				String groupId = storeid.next();
				groupViewedMap.put(groupId, groupCurrent.optLong(groupId));
			}
			return groupViewedMap;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
