/*
 * Stand-in for Tinker (com.tencent.tinker, the hot-fix engine; no registry serves it): only the members the app
 * calls, written from its callers. A received patch is checked, kept under <filesDir>/tinker and reported to the
 * result service; no dex, library or resource is swapped at run time.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.File;

public final class TinkerInstaller {
    static ApplicationLike applicationLike;
    private static LoadReporter loadReporter;
    private static DefaultPatchReporter patchReporter;
    private static DefaultPatchListener listener;
    private static Class<?> resultServiceClass;
    private static UpgradePatch upgradePatch;

    public static void install(ApplicationLike appLike, LoadReporter loadReporter, DefaultPatchReporter patchReporter,
                               DefaultPatchListener listener, Class<?> resultServiceClass, UpgradePatch upgradePatch) {
        applicationLike = appLike;
        TinkerInstaller.loadReporter = loadReporter;
        TinkerInstaller.patchReporter = patchReporter;
        TinkerInstaller.listener = listener;
        TinkerInstaller.resultServiceClass = resultServiceClass;
        TinkerInstaller.upgradePatch = upgradePatch;
    }

    public static void setLogIml(TinkerLog.TinkerLogImp imp) {
        TinkerLog.setTinkerLogImp(imp);
    }

    /** Checks and keeps the patch, then starts the result service with the outcome. */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        if (listener == null) {
            TinkerLog.w("Tinker.TinkerInstaller", "onReceiveUpgradePatch, tinker is not installed");
            return;
        }
        File patchFile = new File(patchLocation);
        int code = listener.onPatchReceived(patchLocation);
        if (code != ShareConstants.ERROR_PATCH_OK) {
            if (loadReporter instanceof DefaultLoadReporter) {
                ((DefaultLoadReporter) loadReporter).onLoadPatchListenerReceiveFail(patchFile, code);
            }
            return;
        }
        UpgradePatchRetry.getInstance(context).onPatchStart(patchLocation);
        long start = SystemClock.elapsedRealtime();
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = patchLocation;
        try {
            result.isSuccess = upgradePatch != null && upgradePatch.tryPatch(context, patchLocation);
        } catch (Throwable e) {
            result.e = e;
            if (patchReporter != null) {
                patchReporter.onPatchException(patchFile, e);
            }
        }
        result.costTime = SystemClock.elapsedRealtime() - start;
        context.getSharedPreferences("tinker_retry", Context.MODE_PRIVATE).edit()
                .putString("error", result.isSuccess ? "" : String.valueOf(result.e)).apply();
        if (patchReporter != null) {
            patchReporter.onPatchResult(patchFile, result.isSuccess, result.costTime);
        }
        if (resultServiceClass != null) {
            Intent intent = new Intent(context, resultServiceClass);
            intent.putExtra(DefaultTinkerResultService.RESULT_EXTRA, result);
            context.startService(intent);
        }
    }
}
