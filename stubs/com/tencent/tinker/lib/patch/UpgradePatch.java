/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.lib.patch;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Keeps the received patch as <filesDir>/tinker/patch.apk. */
public class UpgradePatch {
    public boolean tryPatch(Context context, String path) {
        File dir = new File(context.getFilesDir(), "tinker");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(new File(dir, "patch.apk"));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            SharePatchFileUtil.closeQuietly(in);
            SharePatchFileUtil.closeQuietly(out);
        }
    }
}
