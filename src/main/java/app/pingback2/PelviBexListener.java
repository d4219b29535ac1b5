/*
 * HTTP callback for the switch configuration request. The response text is parsed, and its content
 * object feeds the per-key allow lists (only while PelviBexManager is enabled) and the session
 * intervals. Errors are only logged.
 */
package app.pingback2;

import app.http.Callback;
import org.json.JSONObject;
import pingback.log.PingbackLog;

public final class PelviBexListener implements Callback {
    private static final String TAG = "PingbackManager.PelviBexManager";

    @Override
    public void onSuccess(Object result) {
        // The result must be a String; null comes back for empty text, unparseable JSON or a
        // missing content object, and then nothing is applied.
        JSONObject configJson = PelviBexManager.parseContent((String) result);

        if (configJson != null) {
            if (PelviBexManager.enabled) {
                JSONObject switchObject = configJson.optJSONObject("pingback_ctrl");
                PelviBexManager.applyConfig(switchObject);
            }
            JSONObject intervalObject = configJson.optJSONObject("pingback");
            PelviBexManager.applySidIntervals(intervalObject);
        }
    }

    @Override
    public void onError(Exception exception) {
        if (exception != null) {
            PingbackLog.logError(TAG, exception);
        } else {
            PingbackLog.logError(TAG, "Failed to request Switch.");
        }
    }

}
