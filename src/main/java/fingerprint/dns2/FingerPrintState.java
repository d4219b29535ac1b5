/*
 * Process-wide static state shared by the store, the DNS policy and other callers. It holds the
 * current fingerprint with its expiry fields, the device environment info, the config and the DNS
 * switch.
 */
package fingerprint.dns2;

import android.content.Context;
import android.text.TextUtils;

import e.q.f.a.h.bridge.BridgeHolder;
import fingerprint.platform.ContextKeyValueStore;

import org.json.JSONObject;

public class FingerPrintState {

    public static String fingerprint = null;

    public static String expireTime = null;

    public static String ttl = null;

    public static String devEnvInfo = null;

    public static long lastGetTime = 0;

    public static JSONObject config = null;

    public static boolean dnsEnabled = false;

    /**
     * Writes the message under key "BI_FINGER_PRINT" in group "bi4sdk"; the cast requires
     * BridgeHolder.bridge to be a ContextKeyValueStore.
     */
    public static void reportBiLog(Context context, String biMessage) {
        ((ContextKeyValueStore) BridgeHolder.bridge).putStringInGroup(context, "BI_FINGER_PRINT", biMessage, "bi4sdk");
    }

    public static String getFingerPrint() {
        // Returns "" rather than null when nothing is cached or FingerPrintUtils.isTimeExpired
        // reports the cached value as expired.
        if (!TextUtils.isEmpty(fingerprint) && !FingerPrintUtils.isTimeExpired(ttl, expireTime, lastGetTime)) {
            return fingerprint;
        }
        return "";
    }


}
