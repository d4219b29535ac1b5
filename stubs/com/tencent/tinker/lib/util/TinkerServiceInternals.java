/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. The patch service runs in this stand-in's own process, so there is no separate
 * patch process to end.
 */
package com.tencent.tinker.lib.util;

import android.content.Context;

public class TinkerServiceInternals {
    /** Ends the separate patch-merging process; the stand-in merges in-process, so nothing is killed. */
    public static void killTinkerPatchServiceProcess(Context context) {
    }
}
