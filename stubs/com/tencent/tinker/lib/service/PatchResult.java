/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.lib.service;

import java.io.Serializable;

public class PatchResult implements Serializable {
    public boolean isSuccess;
    public String rawPatchFilePath;
    public long costTime;
    public Throwable e;

    @Override
    public String toString() {
        return "isSuccess:" + isSuccess + "\nrawPatchFilePath:" + rawPatchFilePath + "\ncostTime:" + costTime
                + (e == null ? "" : "\nThrowable:" + e.getMessage()) + "\n";
    }
}
