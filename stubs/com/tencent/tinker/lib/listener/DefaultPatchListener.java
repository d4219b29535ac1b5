/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.lib.listener;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.File;

public class DefaultPatchListener {
    protected final Context context;

    public DefaultPatchListener(Context context) {
        this.context = context;
    }

    /** 0 when the patch file can be merged, else an error code. */
    public int onPatchReceived(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || file.length() == 0) {
            return ShareConstants.ERROR_PATCH_NOTEXIST;
        }
        return ShareConstants.ERROR_PATCH_OK;
    }
}
