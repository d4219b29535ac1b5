/*
 * Typed getters and setters over PrefHelper under fixed key strings, each read supplying a default
 * when the key is absent. LIST_KEYS records the keys written by setConnState, setResource and
 * setUid, so clear removes exactly those from preferences and then empties the set, while other
 * keys survive. Hosts are stored as one colon-joined string with a "_" prefix per field and parsed
 * back by getHost. The command timestamp key is suffixed with the current uid, so each user keeps
 * a separate value.
 */
package com.iqiyi.hcim.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HCPrefUtils {
    /**
     * Held only in memory, so after a process restart it starts empty, and clear removes only keys
     * registered since then.
     */
    public static final Set<String> LIST_KEYS = new HashSet<>();

    public static final String HYDRA_TOKEN = "hermes_hydra_token";
    public static final String AUTH_TOKEN = "im_auth_token";
    public static final String DEVICE_NAME = "device_name";
    public static final String KEPLER_HOSTS = "kepler_hosts";
    public static final String RES = "res";
    public static final String STANDARD_TIME = "standard_time";
    public static final String TIME_LAST_PING = "time_last_ping";
    public static final String TIME_LAST_SERVICE_CREATE = "time_last_service_create";
    public static final String TIME_LAST_UPLOAD_LOG = "time_last_upload_log";
    public static final String UID = "hermes_userId";
    public static final String FILTER_MESSAGE = "hermes_filter_message";
    public static final String CONFIG = "hermes_config";
    public static final String ENVIRONMENT = "environment";
    public static final String CMD_TIMESTAMP = "cmd_timestamp";

    public static final String CONN_START_TIME = "conn_start_time";
    public static final String QIM_SESSION_ID = "session_id";
    public static final String QIM_EXTRA = "qim_extra";
    public static final String PUSH_TOKEN = "push_token";
    public static final String PUSH_DEVICE = "push_device";
    public static final String CONN_STATE = "login_state";

    public static final String VERIFIED_IP = "verified_ip_json";
    public static final String QA_VERIFIED_IP = "qa_verified_ip_json";
    public static final String BAD_BALL_JSON = "bad_ball_json";

    public static final String BIND_EXTRA = "bind_extra";

    public static final String CACHED_IP = "cached_ip_json";
    public static final String DOMAIN = "domain_json";

    public static final String PAOPAO_A_TOKEN = "atoken";

    /**
     * Synchronized on the class like clear, so a key cannot be added while clear is iterating the
     * set.
     */
    public static synchronized void addPrefKey(String key) {
        try {
            LIST_KEYS.add(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void clear(Context context) {
        try {
            // Each registered key is removed from preferences first, then the set is emptied so
            // the same keys are not removed again later.
            for (String key : LIST_KEYS) {
                PrefHelper.remove(context, key);
            }
            LIST_KEYS.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static String getAtoken(Context context) {
        return PrefHelper.getString(context, PAOPAO_A_TOKEN, "");
    }

    public static String getAuthToken(Context context) {
        return PrefHelper.getString(context, AUTH_TOKEN, "");
    }

    public static String getBadPingback(Context context) {
        return PrefHelper.getString(context, BAD_BALL_JSON, "");
    }

    @Deprecated
    public static String getBindExtra(Context context) {
        return PrefHelper.getString(context, BIND_EXTRA, "");
    }

    public static String getCachedIpArray(Context context) {
        return PrefHelper.getString(context, CACHED_IP, "");
    }

    public static String getConfig(Context context) {
        return PrefHelper.getString(context, CONFIG, "");
    }

    public static int getConnState(Context context) {
        // The default 6000 equals ConnState.INIT, so a state never written reads as INIT.
        return PrefHelper.getInt(context, CONN_STATE, 6000);
    }

    public static long getConnectStartTime(Context context) {
        return PrefHelper.getLong(context, CONN_START_TIME, 0L);
    }

    public static String getDeviceName(Context context) {
        // Device name, hydra token, push device, push token and session id default to null when
        // unset, whereas most other string getters default to "".
        return PrefHelper.getString(context, DEVICE_NAME, null);
    }

    public static String getDomain(Context context) {
        return PrefHelper.getString(context, DOMAIN, "");
    }

    public static String getEnvironment(Context context) {
        return PrefHelper.getString(context, ENVIRONMENT, "");
    }

    /**
     * Returns null for a null context and an empty map when nothing is stored. Every "_" is
     * stripped, not only the leading one, and a value containing ":" would shift the later fields.
     */
    public static synchronized HashMap getHost(Context context) {
        if (context == null) {
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        String hostMapString = PrefHelper.getString(context, KEPLER_HOSTS, "");
        if (TextUtils.isEmpty(hostMapString)) {
            return map;
        }
        String[] hostsArray = hostMapString.split(":");
        // split drops trailing empty strings, which is why setHost prefixes each field with "_".
        // "_x:_y:_" still yields three parts, giving history "", while "x:y:" would yield two and
        // return an empty map.
        if (hostsArray == null || hostsArray.length == 0
                || (hostsArray != null && hostsArray.length < 3)) {
            return map;
        }
        map.put("api", hostsArray[0].replace("_", ""));
        map.put("connector", hostsArray[1].replace("_", ""));
        map.put("history", hostsArray[2].replace("_", ""));
        return map;
    }

    public static String getHydraToken(Context context) {
        return PrefHelper.getString(context, HYDRA_TOKEN, null);
    }

    public static String getLastCommandTimestamp(Context context) {
        // The key includes the current uid, e.g. uid "42" reads "cmd_timestamp_42", and an empty
        // uid reads "cmd_timestamp_". The default is the string "0".
        return PrefHelper.getString(context, CMD_TIMESTAMP + "_" + getUid(context), "0");
    }

    public static long getLastHeartbeatTime(Context context) {
        return PrefHelper.getLong(context, TIME_LAST_PING, 0L);
    }

    public static long getLastServiceCreateTime(Context context) {
        return PrefHelper.getLong(context, TIME_LAST_SERVICE_CREATE, 0L);
    }

    public static long getLastUploadLogTime(Context context) {
        return PrefHelper.getLong(context, TIME_LAST_UPLOAD_LOG, 0L);
    }

    /**
     * Synchronized together with setMessageIdChain on the class. A null context returns "" without
     * touching preferences.
     */
    public static synchronized String getMessageIdChain(Context context) {
        if (context == null) {
            L.d("getMessageIdChain error context = null");
            return "";
        }
        return PrefHelper.getString(context, FILTER_MESSAGE, "");
    }

    public static String getPushDevice(Context context) {
        return PrefHelper.getString(context, PUSH_DEVICE, null);
    }

    public static String getPushToken(Context context) {
        return PrefHelper.getString(context, PUSH_TOKEN, null);
    }

    public static String getQaVerifiedIpArray(Context context) {
        return PrefHelper.getString(context, QA_VERIFIED_IP, "");
    }

    public static String getQimExtra(Context context) {
        return PrefHelper.getString(context, QIM_EXTRA, "");
    }

    public static String getQimSessionId(Context context) {
        return PrefHelper.getString(context, QIM_SESSION_ID, null);
    }

    public static String getResource(Context context) {
        return PrefHelper.getString(context, RES, "");
    }

    public static long getTimeDiff(Context context) {
        return PrefHelper.getLong(context, STANDARD_TIME, 0L);
    }

    public static String getUid(Context context) {
        return PrefHelper.getString(context, UID, "");
    }

    public static String getVerifiedIpArray(Context context) {
        return PrefHelper.getString(context, VERIFIED_IP, "");
    }

    public static void setAuthToken(Context context, String token) {
        PrefHelper.putString(context, AUTH_TOKEN, token);
    }

    public static void setBadPingback(Context context, String badPingback) {
        PrefHelper.putString(context, BAD_BALL_JSON, badPingback);
    }

    @Deprecated
    public static void setBindExtra(Context context, String bindExtra) {
        PrefHelper.putString(context, BIND_EXTRA, bindExtra);
    }

    public static void setCachedIpArray(Context context, String array) {
        PrefHelper.putString(context, CACHED_IP, array);
    }

    public static void setConfig(Context context, String config) {
        PrefHelper.putString(context, CONFIG, config);
    }

    public static void setConnState(Context context, int state) {
        // The key is registered before the write so that clear removes the stored state.
        addPrefKey(CONN_STATE);

        PrefHelper.putInt(context, CONN_STATE, state);
    }

    public static void setConnectStartTime(Context context, long currentTimeDiff) {
        PrefHelper.putLong(context, CONN_START_TIME, currentTimeDiff);
    }

    public static void setDeviceName(Context context, String deviceName) {
        PrefHelper.putString(context, DEVICE_NAME, deviceName);
    }

    public static void setDomain(Context context, String domain) {
        PrefHelper.putString(context, DOMAIN, domain);
    }

    public static void setEnvironment(Context context, String environment) {
        PrefHelper.putString(context, ENVIRONMENT, environment);
    }

    /**
     * @param map     api":"xxx","connector":"yyy","history":"zzz
     */
    public static synchronized void setHost(Context context, Map<String, String> map) {
        // Each field starts as "_", so a missing map entry is stored as "_" and reads back from
        // getHost as "".
        String api = "_", connector = "_", history = "_";
        if (context != null && map != null && !map.isEmpty()) {
            if (map.containsKey("api")) {
                api += map.get("api");
            }
            if (map.containsKey("connector")) {
                connector += map.get("connector");
            }
            if (map.containsKey("history")) {
                history += map.get("history");
            }
        }

        String hostMapString = api + ":" + connector + ":" + history;
        // A null or empty map still writes "_:_:_", which getHost returns as three empty values.
        PrefHelper.putString(context, KEPLER_HOSTS, hostMapString);
    }

    public static void setHydraToken(Context context, String token) {
        PrefHelper.putString(context, HYDRA_TOKEN, token);
    }

    public static void setLastCommandTimestamp(Context context, String cmdTimestamp) {
        // The key uses the uid stored at call time, so after setUid changes the user, this writes
        // a different key from the one earlier calls wrote.
        PrefHelper.putString(context, CMD_TIMESTAMP + "_" + getUid(context), cmdTimestamp);
    }

    public static void setLastHeartbeatTime(Context context, long currentTimeDiff) {
        PrefHelper.putLong(context, TIME_LAST_PING, currentTimeDiff);
    }

    public static void setLastServiceCreateTime(Context context, long currentTimeDiff) {
        PrefHelper.putLong(context, TIME_LAST_SERVICE_CREATE, currentTimeDiff);
    }

    public static void setLastUploadLogTime(Context context, long currentTimeDiff) {
        PrefHelper.putLong(context, TIME_LAST_UPLOAD_LOG, currentTimeDiff);
    }

    public static synchronized void setMessageIdChain(Context context, String value) {
        if (context == null) {
            L.d("setMessageIdChain error context = null");
            return;
        }
        // A null or empty value is stored as "".
        PrefHelper.putString(context, FILTER_MESSAGE, TextUtils.isEmpty(value) ? "" : value);
    }

    public static void setPushDevice(Context context, String pushDevice) {
        PrefHelper.putString(context, PUSH_DEVICE, pushDevice);
    }

    public static void setPushToken(Context context, String token) {
        PrefHelper.putString(context, PUSH_TOKEN, token);
    }

    public static void setQaVerifiedIpArray(Context context, String array) {
        PrefHelper.putString(context, QA_VERIFIED_IP, array);
    }

    public static void setQimExtra(Context context, String extra) {
        PrefHelper.putString(context, QIM_EXTRA, extra);
    }

    public static void setQimSessionId(Context context, String sessionId) {
        PrefHelper.putString(context, QIM_SESSION_ID, sessionId);
    }

    public static void setResource(Context context, String res) {
        // Registered in LIST_KEYS so clear removes the resource along with the uid and connection
        // state.
        addPrefKey(RES);

        PrefHelper.putString(context, RES, res);
    }

    public static void setTimeDiff(Context context, long timeDiff) {
        PrefHelper.putLong(context, STANDARD_TIME, timeDiff);
    }

    public static void setUid(Context context, String name) {
        // Registered in LIST_KEYS before writing, so clear removes the uid. This also changes
        // which command-timestamp key later calls use.
        addPrefKey(UID);

        PrefHelper.putString(context, UID, name);
    }

    public static void setVerifiedIpArray(Context context, String array) {
        PrefHelper.putString(context, VERIFIED_IP, array);
    }
}
