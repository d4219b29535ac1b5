/*
 * Extends Tinker's default load reporter so that each load event is written to the console log,
 * and adds two follow-up actions. After every load result it starts a background patch retry
 * check. When the patch listener rejects a patch with code -3, it re-submits that patch file for
 * install one minute later on the main thread. A zero load code also makes it re-read the patch
 * version through PatchManager. The context inherited from the base class is exposed through
 * static accessors so the Runnable tasks can reach it.
 */
package app.net.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import app.util.StringUtils;
import tinker.log.TinkerConsoleLog;
import hotfix.patch.PatchManager;

import java.io.File;

public class TinkerLoadReporter extends DefaultLoadReporter {

    /**
     * Bound to the main looper, so delayed tasks posted here run on the main thread whatever
     * thread delivers the callback.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public TinkerLoadReporter(Context context) {
        super(context);
    }

    /**
     * Gives PatchRetryTask the inherited context it needs to get the retry helper.
     */
    public static Context retryContext(TinkerLoadReporter reporter) {
        return reporter.context;
    }

    /**
     * Returns the same context as retryContext and is used by UpgradePatchTask for the install
     * call.
     */
    public static Context installContext(TinkerLoadReporter reporter) {
        return reporter.context;
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        // Each override calls super first, so the default handling runs before anything is logged.
        super.onLoadException(e, errorCode);
        TinkerConsoleLog.log("onLoadException, error code : %d, error message : %s !", errorCode, e.getMessage());
    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
        // Only dex, library and resource mismatches are logged; other file types still reach super
        // but produce no extra log line.
        switch (fileType) {
            case ShareConstants.TYPE_DEX:
                TinkerConsoleLog.log("onLoadFileMd5Mismatch, file type : dex.");
                break;
            case ShareConstants.TYPE_LIBRARY:
                TinkerConsoleLog.log("onLoadFileMd5Mismatch, file type : library.");
                break;
            case ShareConstants.TYPE_RESOURCE:
                TinkerConsoleLog.log("onLoadFileMd5Mismatch, file type : resource.");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
        // Six file types get their own message here; any other value is logged only by super.
        switch (fileType) {
            case ShareConstants.TYPE_DEX:
                TinkerConsoleLog.log("onLoadFileNotFound, missing dex file.");
                break;
            case ShareConstants.TYPE_DEX_OPT:
                TinkerConsoleLog.log("onLoadFileNotFound, missing dex opt file.");
                break;
            case ShareConstants.TYPE_LIBRARY:
                TinkerConsoleLog.log("onLoadFileNotFound, missing lib file.");
                break;
            case ShareConstants.TYPE_PATCH_FILE:
                TinkerConsoleLog.log("onLoadFileNotFound, missing patch file.");
                break;
            case ShareConstants.TYPE_PATCH_INFO:
                TinkerConsoleLog.log("onLoadFileNotFound, missing patch info file.");
                break;
            case ShareConstants.TYPE_RESOURCE:
                TinkerConsoleLog.log("onLoadFileNotFound, missing resource file.");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
        // Only type values 0, 1 and 2 produce a log line here; other values are handled only by
        // super.
        switch (type) {
            case 1:
                TinkerConsoleLog.log("onLoadInterpret, can get instruction set from existed oat file.");
                break;
            case 2:
                TinkerConsoleLog.log("onLoadInterpret, command line to interpret return error.");
                break;
            case 0:
                TinkerConsoleLog.log("onLoadInterpret, ok!");
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadPackageCheckFail(File file, int errType) {
        super.onLoadPackageCheckFail(file, errType);
        TinkerConsoleLog.log(StringUtils.concat("onLoadPackageCheckFail, error code : ", errType));
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchInfoFile);
        TinkerConsoleLog.log("onLoadPatchInfoCorrupted, patch info file is corrupted.");
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        super.onLoadPatchListenerReceiveFail(patchFile, errorCode);
        // With code -3, the same patch file is queued for install again after 1000 * 60 = 60,000
        // ms. Every other code is only logged.
        if (errorCode == -3){
            handler.postDelayed(new UpgradePatchTask(this,patchFile), 1000 * 60);
        }
        TinkerConsoleLog.log("onLoadPatchListenerReceiveFail, error code %d.", errorCode);
    }

    @SuppressLint("NewThreadDirectly")
    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        // A zero load code leads to the patch version being read from the Application of
        // PatchManager's ApplicationLike, but only when that reference has already been set.
        if (loadCode == 0) {
            ApplicationLike applicationLike = PatchManager.applicationLike;
            if (applicationLike != null) {
                PatchManager.readPatchVersion(applicationLike.getApplication());
            }
        }
        // This starts on every load, successful or not, and runs off the calling thread.
        new Thread(new PatchRetryTask(this)).start();
        Context ctx = context;
        String versionString = "Load patch %s, cost %d mil-s ";
        Object[] objArr = new Object[2];
        // For example, loadCode 0 and cost 35 log "Load patch OK!, cost 35 mil-s ".
        objArr[0] = loadCode == 0 ? "OK!" : "failed!";
        objArr[1] = cost;
        TinkerConsoleLog.log(versionString, objArr);
        // On failure the raw code is logged and the method returns before the version line.
        if (loadCode != ShareConstants.ERROR_LOAD_OK) {
            versionString = "Error code value equal %d, read ShareConstants.java to see details!";
            Object[] objArr2 = new Object[1];
            objArr2[0] = loadCode;
            TinkerConsoleLog.log(versionString, objArr2);
            return;
        }
        versionString = "Watch me!!!Loaded tinker patch version :%s.";
        Object[] objArr3 = new Object[1];
        // On success the version is read again, this time from the reporter's own context, and is
        // logged.
        objArr3[0] = PatchManager.readPatchVersion(ctx);
        TinkerConsoleLog.log(versionString, objArr3);
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectory, String patchFileName) {
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectory, patchFileName);
    }
}
