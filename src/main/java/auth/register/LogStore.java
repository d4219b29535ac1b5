package auth.register;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.PrefsStore;

/**
 * Reports the server did not accept, kept to be sent again: "taskId|type" entries joined by ",".
 */
public final class LogStore {
    public static final LogStore instance = new LogStore();

    private static final String KEY = "notice_report_log";

    private LogStore() {
    }

    public synchronized String getLog(Context context) {
        return (String) PrefsStore.get(context, KEY, "");
    }

    public synchronized void appendLog(Context context, String taskId, String type) {
        String log = getLog(context);
        String entry = taskId + "|" + type;
        PrefsStore.put(context, KEY, TextUtils.isEmpty(log) ? entry : log + "," + entry);
    }

    public synchronized void clearLog(Context context) {
        PrefsStore.put(context, KEY, "");
    }
}
