/*
 * Implements the group API over HTTP under GroupInfoApi.BASE_URL: create, join, leave, remove and
 * update go out as POSTs, while get, members and groups are GET requests with query parameters.
 * Each request helper logs the call, runs it through ImHttpIpv6Utils and parses the reply into a
 * JSONObject. When the reply is not JSON the helpers fall back to an empty object, so they never
 * pass a parse exception on to callers. Callers then either copy code, msg and data by hand, or
 * pass the JSON to HttpResult.fill with a parser, or with null when no body is expected.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.BaseGroup;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import app.util.StringUtils;
import app.mimerix.response.GroupIdsParser;
import app.mimerix.response.GroupMembersParser;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoService implements GroupInfoApi {

    /**
     * Created when getInstance first initialises the holder class, so there is one shared
     * instance.
     */
    private static class GroupInfoServiceHolder {
        public static final GroupInfoApi instance = new GroupInfoService();
    }

    public static GroupInfoApi getInstance() {
        return GroupInfoServiceHolder.instance;
    }

    @Override
    public HttpResult<BaseGroup> create(String uid, String atype, String ver, String domain, BaseGroup group, List<String> uids) {

        FormBody.Builder builder = new FormBody.Builder();
        // The uid argument is sent under the name token, as in every request here except groups,
        // which sends authToken instead.
        builder.add("token", uid);
        builder.add("atype", String.valueOf(atype));
        builder.add("ver", ver);
        builder.add("domain", domain);

        builder.add("avatarUrl", group.getAvatarUrl());
        builder.add("master", group.getMaster());
        builder.add("nickname", group.getNickname());
        builder.add("description", group.getDescription());
        // Member ids are sent as one comma-separated string built by getUidsStringParam.
        builder.add("uids", getUidsStringParam(uids));
        builder.add("memberCapability", String.valueOf(group.getMemberCapability()));

        JSONObject jsonObject = performPostRequest("create", builder.build());
        /*数据实体类,存储获取数据=msg|body|code*/
        HttpResult<BaseGroup> httpResult = new HttpResult<>();
        /*判断code是否空操作*/
        if (!jsonObject.isNull("code")) {
            httpResult.setCode(jsonObject.optString("code"));
        }
        /*判断msg是否空操作*/
        if (!jsonObject.isNull("msg")) {
            httpResult.setMsg(jsonObject.optString("msg"));
        }
        /*判断data是否空并转换为String操作, 取出groupId设置到BaseGroup*/
        if (!jsonObject.isNull("data")) {
            /*http获取的data数据先转换为String*/
            httpResult.setData(jsonObject.optString("data"));
            BaseGroup groupBody = null;
            String stringBody = httpResult.getData();

            try {
                // Only the new group id is read from data. The body comes from calling setGid on
                // the group that was sent, not from parsing a group out of the reply. If data is
                // not a JSON object, the body stays null.
                JSONObject groupJSONObject = new JSONObject(stringBody);
                String gid = groupJSONObject.optString("groupId");
                groupBody = group.setGid(gid);
            } catch (Exception e) {
                e.printStackTrace();
            }
            httpResult.setBody(groupBody);
        }
        return httpResult;
    }

    @Override
    public HttpResult<BaseGroup> get(String uid, String atype, String ver, String domain, String gid) {

        Bundle params = StringUtils.bundleOf("token", uid, "gid", gid);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", domain);

        // The empty path sends the request to BASE_URL itself, with token, gid and the other
        // values as query parameters.
        JSONObject jsonObject = performGetRequest("", params);
        /*数据实体类,存储获取数据=msg|body|code*/
        HttpResult<BaseGroup> httpResult = new HttpResult<>();
        /*判断code是否空操作*/
        if (!jsonObject.isNull("code")) {
            httpResult.setCode(jsonObject.optString("code"));
        }
        /*判断msg是否空操作*/
        if (!jsonObject.isNull("msg")) {
            httpResult.setMsg(jsonObject.optString("msg"));
        }
        /*判断data是否空并转换为String操作, 再转为BaseGroup*/
        if (!jsonObject.isNull("data")) {
            /*http获取的data数据先转换为String*/
            httpResult.setData(jsonObject.optString("data"));
            String stringBody = httpResult.getData();
            BaseGroup groupBody = null;
            try {
                // After fill, the requested gid is set on the parsed group, so the body carries
                // the gid that was asked for.
                groupBody = BaseGroup.fill(new JSONObject(stringBody))
                    .setGid(gid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            httpResult.setBody(groupBody);
        }
        return httpResult;
    }

    @Override
    public HttpResult join(String uid, String atype, String ver, String domain, String gid, Set<String> uids) {
        FormBody.Builder builder = new FormBody.Builder();

        // join and leave send the same form; only the path differs.
        builder.add("uids", getUidsStringParam(uids));
        builder.add("gid", gid);
        builder.add("token", uid);
        builder.add("atype", String.valueOf(atype));
        builder.add("ver", ver);
        builder.add("domain", domain);

        JSONObject jsonObject = performPostRequest("join", builder.build());
        /*数据实体类,存储获取数据=msg|body|code*/
        HttpResult httpResult = HttpResult.fill(jsonObject, null);
        return httpResult;
    }

    @Override
    public HttpResult leave(String uid, String atype, String ver, String domain, String gid, Set<String> uids) {
        FormBody.Builder builder = new FormBody.Builder();

        builder.add("uids", getUidsStringParam(uids));
        builder.add("gid", gid);
        builder.add("token", uid);
        builder.add("atype", String.valueOf(atype));
        builder.add("ver", ver);
        builder.add("domain", domain);

        JSONObject jsonObject = performPostRequest("leave", builder.build());
        /*数据实体类,存储获取数据=msg|body|code*/
        HttpResult httpResult = HttpResult.fill(jsonObject, null);
        return httpResult;
    }

    @Override
    public HttpResult remove(String uid, String atype, String ver, String domain, String gid) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("gid", gid);
        builder.add("token", uid);
        builder.add("atype", String.valueOf(atype));
        builder.add("ver", ver);
        builder.add("domain", domain);

        JSONObject jsonObject = performPostRequest("remove", builder.build());
        /*数据实体类,存储获取数据=msg|body|code*/
        HttpResult httpResult = HttpResult.fill(jsonObject, null);
        return httpResult;
    }

    @Override
    public HttpResult<List<Long>> groups(String authToken, String uid, String key, String appId, Integer page, Integer size) {
        // An empty or null token returns an error result at once, without making any request.
        if (TextUtils.isEmpty(authToken)) {
            return StringUtils.errorResult("authToken为空！");
        }
        Bundle params = StringUtils.bundleOf("token", authToken);
        // String.valueOf on a null Integer gives the text "null", and that text is what is sent
        // when page or size is missing.
        params.putString("page", String.valueOf(page));
        params.putString("size", String.valueOf(size));
        params.putString("ver", key);
        params.putString("domain", appId);

        JSONObject jsonObject = performGetRequest("user/group", params);

        // Parsing the list of group ids is left to GroupIdsParser, which receives this service.
        return HttpResult.fill(jsonObject, new GroupIdsParser(this));
    }

    @Override
    public HttpResult<List<String>> members(String uid, String atype, String ver, String domain, String gid) {

        Bundle params = StringUtils.bundleOf("gid", gid, "token", uid);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", domain);

        JSONObject jsonObject = performGetRequest("group/member", params);
        return HttpResult.fill(jsonObject, new GroupMembersParser(this));
    }

    @Override
    public HttpResult update(String uid, String atype, String ver, String domain, String gid, BaseGroup group) {

        Bundle params = StringUtils.bundleOf("gid", gid, "token", uid);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", domain);

        // Unlike the other writes, update sends the group as a JSON body from group.toJson. Token,
        // gid and the other values are passed separately in params.
        JSONObject jsonObject = performPostJsonRequest("update", params, group.toJson());
        /*数据实体类,存储获取数据=msg|body|code*/
        HttpResult httpResult = HttpResult.fill(jsonObject, null);
        return httpResult;
    }

    private String getUidsStringParam(Collection<String> uids) {
        StringBuilder builder = new StringBuilder();
        // uids must not be null, because the loop dereferences it. Each id is prefixed with a
        // comma, so ["a", "b"] builds ",a,b" and returns "a,b", while a single id "a" returns "a".
        for (String uid : uids) {
            builder.append(",");
            builder.append(uid);
        }
        String uidsStr = builder.toString();
        // drop the leading comma; an empty collection yields an empty string
        return uidsStr.isEmpty() ? uidsStr : uidsStr.substring(1, uidsStr.length());
    }

    private JSONObject performGetRequest(String path, Bundle params) {
        // BASE_URL is fixed when GroupInfoApi is initialised, using the debug flag and stored
        // environment at that moment. A later environment switch does not change it for this
        // process.
        String url = ImHttpIpv6Utils.appendParams((BASE_URL + path), params);
        // the full URL carries the token, so only the path is logged
        L.i("GroupInfoService performGetRequest, URL: " + BASE_URL + path);
        String result = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("GroupInfoService performGetRequest, RES: " + result);

        JSONObject json;
        try {
            json = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that is not a JSON object becomes an empty object. The hand-written callers
            // then find every key null and leave the HttpResult fields unset.
            json = new JSONObject();
        }
        return json;
    }

    private JSONObject performPostRequest(String path, RequestBody params) {
        String url = StringUtils.appendTo(new StringBuilder(), BASE_URL, path);
        L.i(StringUtils.builderOf("GroupInfoService performPostRequest, URL: ", url, "\nPARAMS: ").append(params.toString()).toString());
        String result = ImHttpIpv6Utils.doPostRequestForString(url, params);
        L.i("GroupInfoService performPostRequest, RES: " + result);

        JSONObject json;
        try {
            json = new JSONObject(result);
        } catch (Exception e) {
            L.e("CommandServiceImple performPostRequest, RES: " + result);
            // As with GET, a reply that is not JSON becomes an empty object rather than an
            // exception.
            json = new JSONObject();
        }
        return json;
    }

    private JSONObject performPostJsonRequest(String path, Bundle params, String postData) {
        String url = StringUtils.appendTo(new StringBuilder(), BASE_URL, path);
        // only the parameter names are logged, the values include the token
        L.i(StringUtils.builderOf("GroupInfoService performPostJsonRequest, URL: ", url, "\nPARAMS: ").append(params.keySet().toString()).append("\nJSON: ").append(postData).toString());
        // The params Bundle and the JSON text are passed together, and ImHttpIpv6Utils decides how
        // they are encoded.
        String result = ImHttpIpv6Utils.doPostJsonRequest(url, params, postData);
        L.i("GroupInfoService performPostJsonRequest, RES: " + result);

        JSONObject json;
        try {
            json = new JSONObject(result);
        } catch (Exception e) {
            L.e("CommandServiceImple performPostRequest, RES: " + result);
            json = new JSONObject();
        }
        return json;
    }

}
