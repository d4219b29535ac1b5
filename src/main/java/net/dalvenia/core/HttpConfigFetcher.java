/*
 * Appends app and device parameters to the given URL and enqueues a String request whose result
 * reaches the listener through ConfigCallback.
 */
package net.dalvenia.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import app.http.HttpRequest;

public class HttpConfigFetcher implements ConfigFetcher {

    public Context context;

    public HttpConfigFetcher(Context context) {
        this.context = context;

    }

    @Override
    public void fetchConfig(String url, ConfigListener listener) {

        HashMap<String, String> mapParams = new HashMap<>();

        mapParams.put("pkg", context.getPackageName());

        // An empty version is sent when the package lookup fails for any reason.
        String version = "";
        try {
            Context context = this.context;
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
                version = pi.versionName;
            }
        } catch (Exception e) {
            version = "";
        }

        mapParams.put("app_v", version);

        // Only the OS release and the model are URL-encoded; pkg and app_v go in as they are.
        mapParams.put("dev_os", URLEncoder.encode(Build.VERSION.RELEASE));
        mapParams.put("dev_ua", URLEncoder.encode(Build.MODEL));

        // Build the query string and append it to the url
        String query = "";
        // HashMap iteration order is unspecified, so parameter order can vary; each pair ends with
        // '&' and the final one is trimmed, e.g. "a=1&b=2&" becomes "a=1&b=2".
        for (String key : mapParams.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                query = query + key + "=" + mapParams.get(key) + "&";
            }
        }

        int lastIndex = query.lastIndexOf("&");
        if (lastIndex >= 0 && lastIndex + 1 == query.length()) {
            query = query.substring(0, lastIndex);
        }

        if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(url)) {
            // Joining keeps one separator: "h/c" gives "h/c?q", "h/c?x=1" gives "h/c?x=1&q", and
            // "h/c?" or "h/c?x=1&" get q appended directly.
            if (url.contains("?")) {
                url = (!url.endsWith("?") && !url.endsWith("&") ? url + "&" : url) + query;
            } else {
                url = url + "?" + query;
            }
        }

        HttpRequest.Builder builder = new HttpRequest.Builder<>();
        builder.url = url;
        // A String response type matches the cast ConfigCallback makes on success.
        builder.responseType = String.class;

        builder.build().enqueue(new ConfigCallback(this, listener));

    }

}
