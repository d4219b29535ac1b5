/*
 * Wraps the user endpoints (roster, follow and unfollow, recent rosters, profile info and update)
 * as GET requests under one fixed user API path. Each public method puts the authcookie and its
 * own arguments into a Bundle and calls performGetRequest with the endpoint name. That helper
 * appends the parameters to the URL, sends it and converts the reply with HttpResult.fill. List
 * arguments are encoded as JSON array strings, and most optional arguments are sent only when
 * present. A failed or unreadable reply yields an empty HttpResult instead of an exception.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.RecentRoster;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServiceImple implements UserServiceApi {
    public static UserServiceApi getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Serializes each roster with its toJson and collects the results into one JSON array string.
     * An entry whose toJson is not a valid JSON object is skipped, so the array can be shorter
     * than the list. An empty list gives "[]", and a null list throws NullPointerException.
     */
    private String getJsonFromBeanList(List<RecentRoster> list) {
        JSONArray jsonArray = new JSONArray();
        for (RecentRoster rr : list) {
            try {
                JSONObject jsonObject = new JSONObject(rr.toJson());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray.toString();
    }

    private HttpResult performGetRequest(String path, Bundle params) {
        String requestUrl = "http://api.example/api/public/user/" + path;
        String url = ImHttpIpv6Utils.appendParams(requestUrl, params);
        // Logs the URL without its query parameters.
        L.i("[Api][User] performGetRequest, URL: " + requestUrl);
        String response = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("[Api][User] performGetRequest, RES: " + response);
        HttpResult resultObj;
        try {
            // Any failure is caught and replaced with an empty HttpResult. This covers a null or
            // non-JSON response as well as an exception thrown inside fill.
            resultObj = HttpResult.fill(new JSONObject(response));
        } catch (Exception e) {
            e.printStackTrace();
            resultObj = new HttpResult();
        }

        return resultObj;
    }

    @Override
    public HttpResult addRecentRosters(String authcookie, List<RecentRoster> recentRosters) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        String recentRostersStr = getJsonFromBeanList(recentRosters);
        // An empty list is still sent, as "[]".
        params.putString("recentRosters", recentRostersStr);
        return performGetRequest("add-recent-rosters", params);
    }

    @Override
    public HttpResult allUsers(String authcookie) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);

        return performGetRequest("all_users", params);
    }

    @Override
    public HttpResult follow(String authcookie, List<String> cuids, List<String> cnames) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        // A null or empty list leaves the uid key out; a list of a and b is sent as ["a","b"].
        if (cuids != null && !cuids.isEmpty()) {
            params.putString("uid", new JSONArray(cuids).toString());
        }

        if (cnames != null && !cnames.isEmpty()) {
            params.putString("name", new JSONArray(cnames).toString());
        }

        return performGetRequest("follow", params);
    }

    @Override
    public HttpResult getRecentRosters(String authcookie) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        return performGetRequest("get-recent-rosters", params);
    }

    @Override
    public HttpResult info(String authcookie, String useruid) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        params.putString("uid", useruid);
        return performGetRequest("info", params);
    }

    @Override
    public HttpResult removeRecentRosters(String authcookie, List<RecentRoster> recentRosters) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        String recentRostersStr = getJsonFromBeanList(recentRosters);
        params.putString("recentRosters", recentRostersStr);
        return performGetRequest("remove-recent-rosters", params);
    }

    @Override
    public HttpResult roster(String authcookie, Integer size, Integer page) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        // The page size defaults to 20 when size is null, and page is sent only when given; both
        // are stored as ints rather than strings.
        int pageSize = 20;
        if (size != null) {
            pageSize = size.intValue();
        }

        params.putInt("size", pageSize);
        if (page != null) {
            params.putInt("page", page.intValue());
        }

        return performGetRequest("roster", params);
    }

    @Override
    public HttpResult unfollow(String authcookie, List<String> cuids) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        if (cuids != null && !cuids.isEmpty()) {
            params.putString("uid", new JSONArray(cuids).toString());
        }

        return performGetRequest("unfollow", params);
    }

    @Override
    public HttpResult update(String authcookie, String gender, Integer locality, String description, String phone, String photourl) {
        Bundle params = new Bundle();
        params.putString("authcookie", authcookie);
        // gender, description and photourl are left out when null or empty.
        if (!TextUtils.isEmpty(gender)) {
            params.putString("gender", gender);
        }

        if (locality != null) {
            // Sent as a decimal string, so 7 becomes "7".
            params.putString("locality", String.valueOf(locality));
        }

        if (!TextUtils.isEmpty(description)) {
            params.putString("description", description);
        }

        // Unlike the other optional fields, phone is skipped only when null, so an empty string is
        // still sent and can clear the value.
        if (phone != null) {
            params.putString("phone", phone);
        }

        if (!TextUtils.isEmpty(photourl)) {
            params.putString("photourl", photourl);
        }

        return performGetRequest("update", params);
    }

    private static class InstanceHolder {
        public static final UserServiceApi instance = new UserServiceImple();
    }
}
