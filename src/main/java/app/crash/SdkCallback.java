package app.crash;

import android.util.Log;

/** The crash SDK's own log output; CrashConfig.javaCallbackConfig may replace it. */
public class SdkCallback {
    public void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
