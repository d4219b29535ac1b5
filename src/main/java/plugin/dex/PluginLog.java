package plugin.dex;

import android.util.Log;

/** Debug log of the plugin loader; the message is a String.format pattern. */
public final class PluginLog {
    private PluginLog() {
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
