/*
 * Holds the process-wide IPv6 settings: whether IPv6-first is on, connect timeout, fail-rate
 * threshold, domain set and the config's upstamp. init picks storage and fetcher, falling back to
 * SharedPrefsStorage and HttpConfigFetcher, then reads the saved JSON from the "default"
 * preferences and passes it to applyConfig, which fills the fields at most once per instance
 * because of the loaded flag. onConfigResponse saves a fetched response when its upstamp is newer
 * and leaves the live fields alone. Other classes read the public fields directly.
 */
package net.dalvenia.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeliverUtils;

public class ConfigManager implements ConfigListener {
    public static volatile ConfigManager instance = null;

    public static class Options {
        public ConfigStorage storage = null;
        public ConfigFetcher fetcher = null;
        public Context context = null;

        public Options() {
        }
    }

    public Context context;
    public ConfigStorage storage;
    public ConfigFetcher fetcher;

    public int connectTimeout = 0;
    public double failRate = 0.0;
    public boolean ipv6Enabled = false;
    public Set<String> ipv6Domains = new HashSet<>();
    public long upstamp = 0;
    public AtomicBoolean loaded = new AtomicBoolean(false);


    /**
     * Double-checked creation on the volatile field gives every caller the same instance; the
     * settings stay at their defaults until init is called.
     */
    public static ConfigManager getInstance() {

        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the stored configuration through the SharedPrefsStorage's context, so the storage in
     * use must be a SharedPrefsStorage; an empty or missing value leaves the defaults, and
     * unparsable JSON is printed and ignored.
     */
    public void init(Options options) {
        this.context = options.context;

        if (options.storage == null) {
            this.storage = new SharedPrefsStorage(this.context);
        } else {
            this.storage = options.storage;
        }

        if (options.fetcher == null) {
            this.fetcher = new HttpConfigFetcher(this.context);
        } else {
            this.fetcher = options.fetcher;
        }

        // load configuration

        if (storage!= null) {
            String config = ((SharedPrefsStorage)storage).context.getSharedPreferences("default", Context.MODE_PRIVATE)
                    .getString("key_network_configuration_info", "");

            IpLog.log("IPv6Configuration", config);

            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject jsonObject = new JSONObject(config);
                    applyConfig(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Accepts only a response with code 0 and a content.ipv6 object, otherwise it returns without
     * storing. The whole response is saved, which is the content.ipv6 shape init passes to
     * applyConfig.
     */
    public void onConfigResponse(String resp) {
        try {
            JSONObject jsonResp = new JSONObject(resp);

            int code = DeliverUtils.optIntOrDefault(jsonResp, "code", -1);
            if (code != 0)
                return;

            JSONObject content = DeliverUtils.optJSONObject(jsonResp, "content");
            if (content == null)
                return;

            JSONObject ipv6JsonObject = DeliverUtils.optJSONObject(content, "ipv6");
            if (ipv6JsonObject == null)
                return;

            long upstamp = 0;

            if (!TextUtils.isEmpty("upstamp")) {
                upstamp = ipv6JsonObject.optLong("upstamp", 0);
            }

            // upstamp is lager than before, means configuration changed, and then store it
            if (upstamp > this.upstamp
                    && storage != null) {
                String configuration = jsonResp.toString();

                ((SharedPrefsStorage)storage).saveString("key_network_configuration_info", configuration);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void onError(Exception e) {
        e.printStackTrace();
    }

    /**
     * Reads content.ipv6 from a saved response and sets every setting together under the instance
     * lock; a null object, an already loaded instance or a missing content or ipv6 object changes
     * nothing. The outer code field is not checked here.
     */
    public void applyConfig(JSONObject jsonObject) {

        do {
            if (jsonObject == null)
                break;

            if (this.loaded.get()) {
                break;
            }

            JSONObject content = DeliverUtils.optJSONObject(jsonObject, "content");

            if (content == null) {
                break;
            }

            JSONObject ipv6JsonObject = DeliverUtils.optJSONObject(content, "ipv6");

            if (ipv6JsonObject == null)
                break;

            // IPv6 counts as on only for the value 1, so 2 or a missing key both give false;
            // missing numbers default to 0.
            boolean ipv6 = DeliverUtils.optIntOrDefault(ipv6JsonObject, "ipv6", 0) == 1;
            int connectTimeout = DeliverUtils.optIntOrDefault(ipv6JsonObject, "ipv6_conn_timeout", 0);
            double failRate = 0.0;

            if (!TextUtils.isEmpty("ipv6_fail_rate")) {
                failRate = ipv6JsonObject.optDouble("ipv6_fail_rate", 0);
            }

            Set<String> ipArray = null;

            JSONArray domains = TextUtils.isEmpty("ipv6_domains")
                    ? null
                    : ipv6JsonObject.optJSONArray("ipv6_domains");
            // A missing or empty ipv6_domains array leaves the set null rather than empty, which
            // AddressSorter treats as no listed host.
            if (domains != null && domains.length() > 0) {
                ipArray = new HashSet<>();
                for (int i = 0; i < domains.length(); i++) {
                    ipArray.add(domains.optString(i));
                }
            }

            long upstamp = 0;

            if (!TextUtils.isEmpty("upstamp")) {
                upstamp = ipv6JsonObject.optLong("upstamp", 0);
            }

            // All fields change in one synchronized block with loaded set last, so later
            // applyConfig calls stop at the loaded check.
            synchronized (this) {
                this.ipv6Enabled = ipv6;
                this.connectTimeout = connectTimeout;
                this.failRate = failRate;
                this.ipv6Domains = ipArray;
                this.upstamp = upstamp;
                this.loaded.set(true);
            }


        } while (false);
    }
}
