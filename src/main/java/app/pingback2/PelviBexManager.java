/*
 * Holds static switch rules that decide whether a named pingback may be sent under one of six
 * switch keys. Rules come from a server response through applyConfig, which also persists each
 * key's set in PingbackPreference. Otherwise they are loaded from those preferences on the first
 * isAllowed call. isAllowed and applyConfig do nothing while enabled is false.
 */
package app.pingback2;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.DeliverUtils;
import k.b.a.d.internal.PingbackConfig;
import k.b.a.d.internal.PingbackPreference;
import pingback.log.PingbackLog;

public class PelviBexManager {
    private static final String TAG = "PingbackManager.PelviBexManager";

    public static final String[] SWITCH_KEYS =
            {"startupexit_pbcldctr", "player_pbcldctr", "act_pbcldctr", "ins_pbcldctr", "qos_pbcldctr","evt_pbcldctr"};
    /**
     * Key to allow list; a key with no entry here denies every pingback under it.
     */
    public static final HashMap<String, PelviBexRule> rules = new HashMap<>(SWITCH_KEYS.length);

    /**
     * Once true, isAllowed never reloads rules from preferences.
     */
    public static boolean initialized = false;

    public static boolean enabled = false;
    public static boolean queueEnabled = true;

    /**
     * Returns the content object of the JSON text, or null for empty input, unparseable text
     * (logged) or no content object.
     */
    public static JSONObject parseContent(String data) {
        JSONObject rootObject = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                rootObject = new JSONObject(data);
                rootObject = rootObject.optJSONObject("content");
            } catch (JSONException excep) {
                PingbackLog.logError(TAG, excep);
            }
        }

        return rootObject;
    }

    /**
     * Values are in minutes and converted to milliseconds; missing or non-positive values keep the
     * current config. Example: sid_hot_interval 30 sets sessionTimeout to 1800000.
     */
    public static void applySidIntervals(JSONObject intervalObj) {
        if (intervalObj == null) return;

        int sidExpire = intervalObj.optInt("sid_hot_interval", -1);
        if (sidExpire > 0) {
            if (sidExpire > 0) {
                PingbackConfig.sessionTimeout = sidExpire * 60000L;
            }
        }

        int sidRefresh = intervalObj.optInt("sid_total", -1);
        if (sidRefresh > 0) {
            if (sidRefresh > 0) {
                PingbackConfig.maxAge = sidRefresh * 60000L;
            }
        }

    }

    /**
     * True only when both names are non-null, the manager is enabled and the rule for on contains
     * pbName exactly. Example: rule act_pbcldctr = {a, b} allows ("act_pbcldctr", "a") and denies
     * "c" or any unknown key.
     */
    public static boolean isAllowed(String on, String pbName) {
        boolean approved = false;

        if ((on != null) && (pbName != null)
                && enabled
                ) {
            // The first call loads persisted sets; missing or empty sets create no rule.
            if (!initialized) {
                initialized = true;
                for (int i = 0; i < SWITCH_KEYS.length; i++) {
                    String key = SWITCH_KEYS[i];
                    Set<String> values = PingbackPreference.getStringSet(DeliverUtils.context, key);
                    if ((values != null) && (values.size() > 0)) {
                        rules.put(key, new PelviBexRule(key, values));
                    }
                }
            }

            PelviBexRule rule = rules.get(on);

            if (rule != null) {
                Set<String> set = rule.pingbacks;
                approved = set != null && set.contains(pbName);
            }
        }

        return approved;
    }

    /**
     * For each key, a comma-separated value such as "a,b" becomes the set {a, b}, is stored as the
     * rule and persisted. An empty or missing value persists an empty set but keeps any in-memory
     * rule. A null or empty object only marks the manager initialized, which stops isAllowed from
     * loading preferences.
     */
    public static void applyConfig(JSONObject controlInfo) {
        if (!enabled) return;

        initialized = true;

        if ((controlInfo != null) && (controlInfo.length() > 0)) {
            for (int i = 0; i < SWITCH_KEYS.length; i++) {
                String key = SWITCH_KEYS[i];
                String allow = controlInfo.optString(key);

                Set<String> set = null;

                if (!TextUtils.isEmpty(allow)) {
                    String[] pbs = allow.split(",");
                    set = new HashSet<>(Arrays.asList(pbs));
                }

                if ((set != null) && !set.isEmpty()) {
                    rules.put(key, new PelviBexRule(key, set));
                    PingbackPreference.putStringSet(DeliverUtils.context, key, set);
                } else {
                    PingbackPreference.putStringSet(DeliverUtils.context, key, Collections.<String>emptySet());
                }
            }
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Wraps one key's allow list; the key argument is not stored.
     */
    private static class PelviBexRule {
        public final Set<String> pingbacks;

        public PelviBexRule(String on, @Nullable Set<String> values) {
            this.pingbacks = values;
        }
    }

}
