/*
 * Parses a host-verification response into a flag and a list of IP strings. fill reads the valid
 * and hosts keys and hands the array to fillHosts.
 */
package com.iqiyi.hcim.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifiedHost {

    public boolean mIsVerify;
    public List<String> mIpList;


    public static VerifiedHost fill(JSONObject jsonObject) {
        VerifiedHost verifiedHost = new VerifiedHost();
        // A missing or null valid key leaves the flag at its default of false.
        if (!jsonObject.isNull("valid")) {
            verifiedHost.setVerify(jsonObject.optBoolean("valid"));
        }
        if (!jsonObject.isNull("hosts")) {
            verifiedHost.setIpList(fillHosts(jsonObject.optJSONArray("hosts")));
        }
        return verifiedHost;
    }

    public static List<String> fillHosts(JSONArray jsonArray) {
        List<String> hosts = null;
        if (jsonArray != null) {
            hosts = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                hosts.add(jsonArray.optString(i));
            }
            // An empty array is reported as null rather than as an empty list, so callers only
            // need a null check. A hosts value that is not an array also yields null.
            if (hosts.isEmpty()) {
                hosts = null;
            }
        }
        return hosts;
    }

    public List<String> getIpList() {
        return mIpList;
    }

    public boolean isVerify() {
        return mIsVerify;
    }

    public VerifiedHost setIpList(List<String> ipList) {
        mIpList = ipList;
        return this;
    }

    public VerifiedHost setVerify(boolean isVerify) {
        mIsVerify = isVerify;
        return this;
    }
}
