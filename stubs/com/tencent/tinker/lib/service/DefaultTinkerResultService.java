/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.lib.service;

import android.content.Intent;

/** Started by TinkerInstaller with the PatchResult of a merge in the extra "result". */
public class DefaultTinkerResultService extends AbstractResultService {
    public static final String RESULT_EXTRA = "result";

    @Override
    protected void onHandleIntent(Intent intent) {
        onPatchResult(intent == null ? null : (PatchResult) intent.getSerializableExtra(RESULT_EXTRA));
    }

    public void onPatchResult(PatchResult result) {
    }
}
