/*
 * Wraps the group endpoints of the IM HTTP API in a stateless singleton. Each public method packs
 * its arguments into a Bundle and passes the endpoint name to performGetRequest. That method
 * appends the parameters to a fixed group base URL, issues a GET and turns the JSON reply into an
 * HttpResult. Group ids go through getRealGid before sending, and user-id lists are sent as a JSON
 * array string. No fields are shared, so calls may come in any order.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;
import com.iqiyi.hcim.utils.xmpp.XMPPUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupServiceImple implements GroupServiceApi {

    /**
     * The holder class is initialized on first use, and JVM class initialization guarantees a
     * single instance even when first calls race.
     */
    public static GroupServiceApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public HttpResult create(String uid, List<String> list) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        // The invitees travel as one JSON array string, e.g. ["a","b"], rather than as repeated
        // parameters.
        params.putString("invitee", new JSONArray(list).toString());
        return performGetRequest("create", params);
    }

    @Override
    public HttpResult follow(String uid, String groudId) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        // Every gid-taking method normalizes the id through getRealGid, so callers may pass the id
        // in XMPPUtils' address form.
        params.putString("gid", getRealGid(groudId));
        return performGetRequest("follow", params);
    }

    @Override
    public HttpResult info(String uid, String groudId) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        params.putString("gid", getRealGid(groudId));
        return performGetRequest("info", params);
    }

    @Override
    public HttpResult invite(String uid, String groudId, List<String> list) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        params.putString("gid", getRealGid(groudId));
        params.putString("uid", new JSONArray(list).toString());
        return performGetRequest("invite", params);
    }

    @Override
    public HttpResult leave(String uid, String groudId) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        params.putString("gid", getRealGid(groudId));
        return performGetRequest("leave", params);
    }

    @Override
    public HttpResult list(String uid, Integer size, Integer page) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        // Size falls back to 20 when null, while page is left out of the query entirely when null.
        params.putInt("size", size == null ? 20 : size.intValue());
        if (page != null) {
            params.putInt("page", page.intValue());
        }
        return performGetRequest("list", params);
    }

    @Override
    public HttpResult members(String uid, String groudId, Integer size, Integer page) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        params.putString("gid", getRealGid(groudId));
        // Member listing defaults to 2000 entries per page, far more than the 20 used by list.
        params.putInt("size", size == null ? 2000 : size.intValue());
        if (page != null) {
            params.putInt("page", page.intValue());
        }
        return performGetRequest("members", params);
    }

    @Override
    public HttpResult remove(String uid, String groudId, List<String> list) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        params.putString("gid", getRealGid(groudId));
        params.putString("uid", new JSONArray(list).toString());
        return performGetRequest("remove", params);
    }

    @Override
    public HttpResult rename(String uid, String groudId, String name) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        params.putString("gid", getRealGid(groudId));
        params.putString("name", name);
        return performGetRequest("rename", params);
    }

    @Override
    public HttpResult unfollow(String uid, String groudId) {
        Bundle params = new Bundle();
        params.putString("authcookie", uid);
        params.putString("gid", getRealGid(groudId));
        return performGetRequest("unfollow", params);
    }

    private String getRealGid(String str) {
        return XMPPUtils.parseUserId(str);
    }

    private HttpResult performGetRequest(String method, Bundle params) {
        // The auth cookie and the other parameters end up in the query string.
        String url = ImHttpIpv6Utils.appendParams("https://im-api.example/api/public/group/" + method, params);
        // The full URL carries the auth cookie, so only the endpoint is logged
        L.i("[Api][Group] performGetRequest, URL: " + "https://im-api.example/api/public/group/" + method);
        String result = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("[Api][Group] performGetRequest, RES: " + result);
        try {
            // Null or non-JSON text, or a failure inside HttpResult.fill, is caught and yields an
            // empty HttpResult instead of an exception.
            JSONObject jsonRes = new JSONObject(result);
            return HttpResult.fill(jsonRes);
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResult<Boolean>();
        }
    }

    private static class SingletonHolder {
        public static final GroupServiceApi INSTANCE = new GroupServiceImple();
    }

}
