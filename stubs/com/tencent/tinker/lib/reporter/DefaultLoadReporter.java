/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.lib.reporter;

import android.content.Context;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

public class DefaultLoadReporter implements LoadReporter {
    protected final Context context;

    public DefaultLoadReporter(Context context) {
        this.context = context;
    }

    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        TinkerLog.i("Tinker.DefaultLoadReporter", "patch loadReporter onLoadPatchListenerReceiveFail: %d", errorCode);
    }

    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName) {
    }

    public void onLoadInterpret(int type, Throwable e) {
    }

    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
    }

    public void onLoadException(Throwable e, int errorCode) {
    }

    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
    }

    public void onLoadFileMd5Mismatch(File file, int fileType) {
    }

    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
    }

    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
    }
}
