/*
 * Fetches and updates user profiles over HTTP. get sends its arguments as query parameters to
 * BASE_URL plus "get" and turns the reply into an HttpResult that holds a BaseUser. update posts
 * the user's JSON to BASE_URL plus "update" and passes the same identifying parameters along. Both
 * go through private helpers that log the URL and the reply. Any reply that is not a JSON object
 * becomes an empty JSONObject, so callers get a result with unset fields rather than an exception.
 * One instance is created lazily through the holder class.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.hcim.entity.BaseUser;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoService implements UserInfoApi {

    public static UserInfoApi getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public HttpResult<BaseUser> get(String appId, String uid, int atype, String ver, String domain) {
        Bundle params = new Bundle();
        // The appId is sent under the "token" key.
        params.putString("token", appId);
        params.putString("uid", uid);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", domain);
        JSONObject jobj = performGetRequest("get", params);
        HttpResult<BaseUser> result = new HttpResult<BaseUser>();
        // Each field is copied only when present and non-null; an empty fallback object leaves
        // code, msg and body all unset.
        if (!jobj.isNull("code")) {
            result.setCode(jobj.optString("code"));
        }
        if (!jobj.isNull("msg")) {
            result.setMsg(jobj.optString("msg"));
        }
        if (!jobj.isNull("data")) {
            // The raw data string stays on the result and is also parsed; if it is not a JSON
            // object, the body is set to null while code and msg are kept.
            result.setData(jobj.optString("data"));
            String data = result.getData();
            BaseUser payload;
            try {
                payload = BaseUser.fill(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
                payload = null;
            }
            result.setBody(payload);
        }

        return result;
    }

    private JSONObject performGetRequest(String path, Bundle params) {
        String url = ImHttpIpv6Utils.appendParams(BASE_URL + path, params);

        // Only the base path is logged, not the query string with its parameters.
        L.i("UserInfoService performGetRequest, URL: " + BASE_URL + path);
        String response = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("UserInfoService performGetRequest, RES: " + response);
        JSONObject jobj;
        try {
            jobj = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            // A null or malformed response ends here, and the caller's isNull checks then see
            // every field as missing.
            jobj = new JSONObject();
        }

        return jobj;
    }

    private JSONObject performPostJsonRequest(String path, Bundle params, String jsonBody) {
        String url = BASE_URL + path;
        StringBuilder sb = new StringBuilder();
        sb.append("UserInfoService performPostJsonRequest, URL: ");
        sb.append(url);
        sb.append("\nJSON: ");
        sb.append(jsonBody);
        L.i(sb.toString());
        String response = ImHttpIpv6Utils.doPostJsonRequest(url, params, jsonBody);
        L.i("UserInfoService performPostJsonRequest, RES: " + response);
        JSONObject jobj;

        try {
            jobj = new JSONObject(response);
        } catch (Exception e) {
            L.e("CommandServiceImple performPostRequest, RES: " + response);
            jobj = new JSONObject();
        }

        return jobj;
    }

    @Override
    public HttpResult update(String appId, String userId, int atype, String ver, String domain, BaseUser user) {
        Bundle params = new Bundle();
        params.putString("uid", userId);
        params.putString("token", appId);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", domain);
        // user must be non-null, because its toJson output is the request body; whatever
        // JSONObject comes back, empty on failure, goes to HttpResult.fill.
        JSONObject updateResultJson = performPostJsonRequest("update", params, user.toJson());
        return HttpResult.fill(updateResultJson, null);
    }

    private static class InstanceHolder {
        public static final UserInfoApi instance = new UserInfoService();
    }

}
