package app.host.plugin.dex;

import android.app.Activity;

import app.host.plugin.api.IProxyActivity;

/** Tells proxy activities (which stand in for plugin ones) from the plugin's own. */
public final class ActivityChecker {
    private ActivityChecker() {
    }

    public static boolean isProxyActivity(Activity activity) {
        return activity instanceof IProxyActivity;
    }
}
