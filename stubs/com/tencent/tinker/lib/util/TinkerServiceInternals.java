/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.lib.util;

import android.content.Context;

public final class TinkerServiceInternals {
    /** The stand-in patches in the app's own process, so there is no patch process to end. */
    public static void killTinkerPatchServiceProcess(Context context) {
    }

    /** The error of the last failed merge, or "" (kept by TinkerInstaller). */
    public static String getPatchErrorMessage(Context context) {
        return context.getSharedPreferences("tinker_retry", Context.MODE_PRIVATE).getString("error", "");
    }
}
