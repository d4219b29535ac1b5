/*
 * Wraps the history service so that every GET and POST it sends carries privacy=private. It adds
 * that pair to the caller's own Bundle or form builder and then hands the request to the parent
 * method. One shared instance is created lazily through the holder class.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import okhttp3.FormBody;

import org.json.JSONObject;

public class PrivacyHistoryService extends HistoryServiceImple {
    public static HistoryServiceApi getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public JSONObject performGetRequest(String path, Bundle params) {
        params.putString("privacy","private");
        return super.performGetRequest(path, params);
    }

    @Override
    public JSONObject performPostRequest(String path, FormBody.Builder paramsBuilder) {
        paramsBuilder.add("privacy","private");
        return super.performPostRequest(path, paramsBuilder);
    }

    private static class InstanceHolder {
        public static final PrivacyHistoryService instance = new PrivacyHistoryService();
    }
}
