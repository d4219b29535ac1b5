/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

/** Remembers a patch whose merge has not reported back, and merges it again on the next load. */
public final class UpgradePatchRetry {
    private static UpgradePatchRetry instance;
    private final Context context;
    private boolean retryEnable;

    private UpgradePatchRetry(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UpgradePatchRetry getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradePatchRetry(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("tinker_retry", Context.MODE_PRIVATE);
    }

    public void setRetryEnable(boolean enable) {
        retryEnable = enable;
    }

    public void onPatchStart(String path) {
        if (retryEnable) {
            prefs().edit().putString("path", path).apply();
        }
    }

    /** Merges the remembered patch again; false when retry is off or nothing is pending. */
    public boolean onPatchRetryLoad() {
        String path = prefs().getString("path", null);
        if (!retryEnable || path == null || !new File(path).isFile()) {
            return false;
        }
        TinkerInstaller.onReceiveUpgradePatch(context, path);
        return true;
    }

    public void onPatchServiceResult() {
        prefs().edit().remove("path").apply();
    }
}
