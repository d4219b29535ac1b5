/*
 * Holds the fields shared by all AR log events and serializes them to a flat JSONObject under
 * short keys; subclasses add their own keys after calling toJson.
 */
package qyar.log;

import android.text.TextUtils;

import e.k.i.logging.VersionInfo;

import java.util.Iterator;

import org.json.JSONObject;

public class BaseLogEvent {

    public String productId = "8_81_810";
    public String deviceId;
    public String sessionTime;
    public String osVersion;
    public String productKey = VersionInfo.VERSION;
    public String timeSeconds;
    public String appVersion;
    public String resolution;
    public String type;
    public String subType;
    public String requestTime;
    public String sdkVersion;
    public String model;

    public JSONObject extras;

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        putSafe(result, "p1", productId);
        putSafe(result, "de", sessionTime);
        putSafe(result, "os", osVersion);
        putSafe(result, "pu", productKey);
        putSafe(result, "stime", timeSeconds);
        putSafe(result, "dfp", appVersion);
        putSafe(result, "re", resolution);
        putSafe(result, "t", type);
        putSafe(result, "u", deviceId);
        putSafe(result, "v", sdkVersion);
        putSafe(result, "tm", subType);
        putSafe(result, "model", model);
        putSafe(result, "rn", requestTime);

        //额外字段
        if (extras != null) {
            Iterator keys = extras.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                putSafe(result, key, extras.optString(key, ""));
            }
        }
        return result;
    }

    public JSONObject putSafe(JSONObject obj, String key, String value) {
        // A null object or an empty key returns the object unchanged. A null value is stored as an
        // empty string, and put failures are ignored.
        if (obj == null || TextUtils.isEmpty(key)) {
            return obj;
        }
        try {
            obj.put(key, value == null ? "" : value);
        } catch (Exception e) {

        }
        return obj;
    }
}
