/*
 * Supplies one process-wide AreaMode, loaded on first use and cached in a volatile static field.
 * The main process parses the JSON saved under the "area_mode" preference and falls back to
 * builder defaults when it is empty or invalid. Other processes first ask the shared provider and
 * read the preference only if that returns null.
 */
package app.area;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.EltaRio;
import org.velreren.context.provider.EltaRioProvider;

import app.plugin.util.PluginUtils;

public class AreaModeStore {
    public static String KEY = "area_mode";
    public static volatile AreaMode mode;
    public static String cachedText = "";

    public static AreaMode loadMode(Context context) {
        AreaMode res = null;
        // An empty or absent preference skips parsing and lands in the builder fallback below,
        // where ip becomes 1 rather than the JSON default of 0.
        String text = PluginUtils.getStringPreference(context, KEY, "");
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject jsonObject = new JSONObject(text);
                res = new AreaMode(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (res == null) {
            AreaMode.AreaModeBuilder areaModeBuilder = new AreaMode.AreaModeBuilder();
            res = new AreaMode(areaModeBuilder, null);
        }
        return res;
    }

    public static AreaMode getMode() {
        if (mode != null) {
            return mode;
        }
        // The second null check inside the lock stops two threads that both saw null from loading
        // twice; later calls return the cached value without reloading.
        synchronized (AreaModeStore.class) {
            if (mode != null) {
                return mode;
            }
            Context context = EltaRio.getAppContext();
            if (EltaRio.isMainProcess(context)) {
                mode = loadMode(context);
            } else {
                EltaRio.ensureInit(context);
                mode = (AreaMode) EltaRioProvider.getData(context, "areamode");
                if (mode == null) {
                    mode = loadMode(context);
                }
            }
        }
        return mode;
    }
}
