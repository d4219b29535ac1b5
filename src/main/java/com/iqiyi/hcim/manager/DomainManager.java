/*
 * Resolves the connector, history and api hosts the SDK talks to and caches them in the static
 * sDomain. getDomain chooses the source. When backup hosts are not permitted, which means anything
 * other than hotchat with allowBackup, or in demo mode, it builds defaults from the auth type or
 * the stored host prefs. Otherwise it uses the cached value, then hosts stored as JSON in prefs,
 * then defaults. update asks a hosts service for fresh hosts for the current service name and
 * connector; on success it stores that JSON in prefs and replaces sDomain. Hosts are plain strings
 * and may be empty when nothing is configured.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.http.EnvironmentHelper;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainManager {
    public static final String HOST_API = "api";
    public static final String HOST_CONNECTOR = "connector";
    public static final String HOST_HISTORY = "history";
    public static final String[] DEBUG_HOST_KEYS = {HOST_CONNECTOR, HOST_HISTORY, HOST_API};
    /**
     * Static, so it is shared by every caller; it is written by getDomain and update.
     */
    public static DomainHosts sDomain;

    /**
     * Under OPEN_APP auth, all three hosts come from EnvironmentHelper's open hosts. Otherwise
     * each comes from the stored host map and falls back to a logged empty string when its key is
     * missing or empty. All three are empty when the map is null or empty.
     */
    private DomainHosts getDefaultDomain(Context context) {
        DomainHosts hosts = new DomainHosts();
        HCConfig config = HCSDK.INSTANCE.getConfig();
        Map<String, String> hostMap = HCPrefUtils.getHost(context);
        if (Connector.SaslType.OPEN_APP.equals(config.getAuthType())) {
            hosts.connector = EnvironmentHelper.getOpenAuthHost();
            hosts.history = EnvironmentHelper.getOpenHistoryHost();
            hosts.api = EnvironmentHelper.getOpenApiHost();
        } else {
            if (hostMap == null || hostMap.isEmpty()) {
                L.d("hostmap is empty");
                hosts.connector = "";
                hosts.history = "";
                hosts.api = "";
                return hosts;
            }

            if (hostMap.containsKey(HOST_API) && !TextUtils.isEmpty(hostMap.get(HOST_API))) {
                hosts.api = hostMap.get(HOST_API);
            } else {
                hosts.api = "";
                L.e("[DomainManager] HOST_API is empty");
            }

            if (hostMap.containsKey(HOST_CONNECTOR) && !TextUtils.isEmpty(hostMap.get(HOST_CONNECTOR))) {
                hosts.connector = hostMap.get(HOST_CONNECTOR);
            } else {
                hosts.connector = "";
                L.e("[DomainManager] HOST_CONNECTOR is empty");
            }

            if (hostMap.containsKey(HOST_HISTORY) && !TextUtils.isEmpty(hostMap.get(HOST_HISTORY))) {
                hosts.history = hostMap.get(HOST_HISTORY);
            } else {
                hosts.history = "";
                L.e("[DomainManager] HOST_HISTORY is empty");
            }
        }

        return hosts;
    }

    public static DomainManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns null for an empty string or invalid JSON so callers can fall back; missing keys
     * become empty strings through optString.
     */
    private DomainHosts parseJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                DomainHosts domain = new DomainHosts();
                JSONObject jobj = new JSONObject(json);
                domain.connector = jobj.optString("connector");
                domain.api = jobj.optString("api");
                domain.history = jobj.optString("history");
                return domain;
            }
        } catch (JSONException e) {
            L.w(e);
        }
        return null;
    }


    public String api() {
        return getDomain().api;
    }

    public String connector() {
        return getDomain().connector;
    }

    public String history() {
        return getDomain().history;
    }

    public boolean update() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        // Returns false without sending any request unless the business is hotchat and allowBackup
        // is true.
        if (!isPermit(config.isAllowBackup())) {
            return false;
        }
        String serviceName = config.getServiceName();
        String connector = getDomain().connector;
        // The current connector host is sent as the ip parameter, so getDomain runs first and may
        // fill sDomain.
        String url = String.format("https://%s/apis/public/hosts/dc?domain=%s&ip=%s", "hosts.example", serviceName, connector);
        L.d("DomainManager update, url: " + url);

        String res = ImHttpIpv6Utils.doGetRequestForString(url);
        L.d("DomainManager update, res: " + res);
        try {
            JSONObject jobject = new JSONObject(res);
            String code = null;
            DomainHosts payload = null;
            String data = null;
            if (!jobject.isNull("code")) {
                code = jobject.optString("code");
            }
            if (!jobject.isNull("msg")) {
                jobject.optString("msg");
            }
            if (!jobject.isNull("data")) {
                data = jobject.optString("data");
                payload = parseJson(data);
            }
            // A missing code, or any code other than A00000, counts as failure even when data was
            // parsed.
            if (!HttpResult.ResultCode.A00000.name().equals(code)) {
                return false;
            }
            // A successful reply with absent or unparseable data still returns true but keeps the
            // previous hosts.
            if (payload != null) {
                HCPrefUtils.setDomain(HCSDK.INSTANCE.getSDKContext(), data);
                sDomain = payload;
            }
            return true;
        } catch (Exception e) {
            // A null or non-JSON response lands here and makes update return false.
            L.w(e);
        }
        return false;
    }

    private DomainHosts getDomain() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        Context context = HCSDK.INSTANCE.getSDKContext();
        if (!isPermit(config.isAllowBackup())) {
            // In this branch sDomain is overwritten with freshly built defaults on each call, so
            // the host prefs are re-read every time.
            sDomain = getDefaultDomain(context);
            return sDomain;
        }

        if (EnvironmentHelper.isDemo(context)) {  //如果处于测试模式。就不用后台地址呢
            // Demo mode returns defaults on each call without reading or writing the cache.
            return getDefaultDomain(context);
        }

        // The cache is filled once and reused until update replaces it.
        if (sDomain == null) {
            DomainHosts hosts = parseJson(HCPrefUtils.getDomain(context));
            if (hosts == null) {
                hosts = getDefaultDomain(context);
            }
            sDomain = hosts;
        }
        return sDomain;
    }

    /**
     * True only when the map has non-empty values for all three debug keys.
     */
    private boolean isDebugHostValid(Map<String, String> hostMap) {
        if (hostMap == null) {
            return false;
        }

        for (String key : DEBUG_HOST_KEYS) {
            String value = hostMap.get(key);
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    private boolean isPermit(boolean allowBackup) {
        return isHotchat() && allowBackup;
    }

    public String currentDomain() {
        // Any exception while reading the config makes this fall back to the paopao domain.
        try {
            return HCSDK.INSTANCE.getConfig().getServiceName();
        } catch (Exception e) {
        }
        return Business.PAOPAO.domain();
    }

    /**
     * Compares the service name with hotchat's domain, whereas BizManager compares business names.
     */
    public boolean isHotchat() {
        return Business.HOTCHAT.domain().equals(currentDomain());
    }

    private static class InstanceHolder {
        public static DomainManager instance = new DomainManager();
    }

    public static class DomainHosts {
        public String connector;
        public String history;
        public String api;
    }
}
