/*
 * Builds one push message from a JSON object or from JSON text, copying four optional keys into
 * public fields. Both constructors end in parseJson. A parse failure is logged and printed, not
 * thrown, and the fields keep their defaults.
 */
package push.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.log2.PushLogger;

public class PushMessageEntity {
    private static final String TAG = "PushMessageEntity";

    /**
     * The defaults also mark a missing key: empty strings, a zero time and group -1.
     */
    public String messageId = "";
    public String feedCode = "";
    public long timestamp = 0L;
    public int group = -1;

    public PushMessageEntity(JSONObject json) {
        parseJson(json);
    }

    public PushMessageEntity(String data) {
        // Null or empty text skips parsing, so the object keeps every default.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                parseJson(json);
            } catch (JSONException e) {
                PushLogger.logDebugWithTag(TAG, "parsePushMessage e = " + e);
                e.printStackTrace();
            } catch (Exception e) {
                PushLogger.logDebugWithTag(TAG, "parsePushMessage e = " + e);
                e.printStackTrace();
            }
        }

    }

    /**
     * Declared final, so a subclass cannot override it while the constructors are still running.
     * The opt* calls fall back to the given defaults. For example, {"id":"m1","t":5} gives
     * messageId "m1", an empty feedCode, timestamp 5 and group -1.
     */
    public final void parseJson(JSONObject root) {
        if (root == null) {
            return;
        }
        try {
            this.messageId = root.optString("id", "");
            this.feedCode = root.optString("fc", "");
            this.timestamp = root.optLong("t", 0);
            this.group = root.optInt("g", -1);
            PushLogger.logDebugWithTag(TAG, "parsePushMessage result = " + this.toString());
        } catch (Exception e) {
            PushLogger.logDebugWithTag(TAG, "parsePushMessage e = " + e);
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" id = ").append(this.messageId)
                .append(" fc = ").append(this.feedCode)
                .append(" g = ").append(this.group)
                .append(" t = ").append(this.timestamp);
        return builder.toString();
    }
}
