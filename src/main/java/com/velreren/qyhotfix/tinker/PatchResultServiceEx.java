/*
 * Handles the result Tinker reports after it merges a hot-fix patch. On success it deletes the raw
 * patch file and registers a screen-off waiter whose callback wraps this service. On failure it
 * only logs, adding the stored merge error message when one exists. killQuietly and
 * killProcessQuietly end the current process by its own pid.
 */
package com.velreren.qyhotfix.tinker;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import app.passport.helper.PassportHelper;
import tinker.log.TinkerConsoleLog;
import app.net.util.PatchResultCallback;
import app.net.util.ScreenOffReceiver;
import app.util.StringUtils;

import java.io.File;

public class PatchResultServiceEx extends DefaultTinkerResultService {
    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            TinkerLog.e("Tinker.QYPatchResult", "QYPatchResultService received null result!!!!");
            return;
        }
        TinkerConsoleLog.log(StringUtils.newBuilder("Patch merge finish! Patch result :\n").append(result.toString()).toString());
        // Kills the separate patch-service process as soon as any non-null result arrives, before
        // the success check, so that process is stopped whether the merge worked or not.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            final File raw = new File(result.rawPatchFilePath);
            // The raw patch file is removed only if it still exists; a missing file is skipped
            // without a log line.
            if (raw.exists()) {
                TinkerLog.i("Tinker.QYPatchResult", "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(raw);
            }

            TinkerLog.i("Tinker.QYPatchResult", "tinker wait screen to restart process");
            // The waiter object is not kept anywhere; only the receiver it registers on the
            // application context remains, and that receiver is built with a callback wrapping
            // this service instance.
            new ScreenOffWaiter(getApplicationContext(), new PatchResultCallback(this));
        } else {
            // The stored merge message is read twice, once to test it for empty and once to log
            // it.
            if (TextUtils.isEmpty(PassportHelper.getEnvTinkerMerge(getApplicationContext()))) {
                TinkerConsoleLog.log("Patch merge failed! retry to merge patch?");
            } else {
                TinkerConsoleLog.log(StringUtils.newBuilder("Patch merge error message:\n").append(PassportHelper.getEnvTinkerMerge(getApplicationContext())).toString());
            }
        }
    }

    public static class ScreenOffWaiter {

        /**
         * Registers for the screen-off broadcast only. The receiver is given both this waiter and
         * the callback, and it is registered on whatever context the caller passes.
         */
        public ScreenOffWaiter(Context context, ScreenOffCallback callback) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            ScreenOffReceiver mScreenOffReceiver = new ScreenOffReceiver(this, callback);
            context.registerReceiver(mScreenOffReceiver, filter);
        }

        /**
         * Marker interface with no methods; it only types the callback handed to the receiver.
         */
        public interface ScreenOffCallback {

        }
    }

    public static void killQuietly(PatchResultServiceEx service) {
        service.killProcessQuietly();
    }

    public final void killProcessQuietly() {
        TinkerLog.i("Tinker.QYPatchResult", "app is background now, i can kill quietly");
        // Kills the calling process itself, so nothing after this call in the same process runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
