package app.system.udid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.SecureRandom;

/**
 * The open UDID of this install: read from the private prefs "openudid_prefs" (key "openudid",
 * which OpenUDID_service hands to other apps), else made once from the Android id, or random
 * hex when that is missing, and stored there.
 */
public final class UdidCache {
    public static volatile boolean initialized = false;
    private static String udid;

    public static synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        String value = prefs.getString("openudid", null);
        if (TextUtils.isEmpty(value)) {
            value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(value)) {
                value = Long.toHexString(new SecureRandom().nextLong());
            }
            prefs.edit().putString("openudid", value).apply();
        }
        udid = value;
        initialized = true;
    }

    /** The open UDID, or null before init. */
    public static String get() {
        return udid;
    }
}
