/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the member the app
 * calls. cleanPatch removes the patches kept under <filesDir>/tinker.
 */
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;

import java.io.File;

public final class TinkerApplicationHelper {
    private TinkerApplicationHelper() {
    }

    public static void cleanPatch(ApplicationLike applicationLike) {
        if (applicationLike == null || applicationLike.getApplication() == null) {
            return;
        }
        delete(new File(applicationLike.getApplication().getFilesDir(), "tinker"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
