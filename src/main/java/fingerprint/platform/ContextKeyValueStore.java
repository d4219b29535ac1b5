/*
 * Bridge implementation that stores and reads string preferences through PluginUtils, either in
 * the default store or in a named group.
 */
package fingerprint.platform;

import android.content.Context;

import app.plugin.util.PluginUtils;
import e.q.f.a.h.bridge.Bridge;

public class ContextKeyValueStore implements Bridge {

    public void putString(Context context, String key, String value) {
        PluginUtils.putStringPreferenceOnDefault(context, key, value, false);
    }

    public String getString(Context context, String key, String defaultValue) {
        return PluginUtils.getStringPreference(context, key, defaultValue);
    }

    /**
     * FingerPrintState.reportBiLog writes through this method with group "bi4sdk".
     */
    public void putStringInGroup(Context context, String key, String value, String group) {
        PluginUtils.putStringPreference(context, key, value, group);
    }

}
