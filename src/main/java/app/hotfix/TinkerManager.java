/*
 * Sets up Tinker hot-patching once per process and mirrors Tinker's patch-load callbacks into the
 * app debug log. installTinker reads the device ID and builds a QosHotfixConfig with the channel
 * key and the patch endpoint. It stores that config and the ApplicationLike in PatchManager's
 * static fields, then hands reporters, listener, result service and UpgradePatch to
 * TinkerInstaller.install. Two static flags guard repeats: TinkerManager.initialized stops a
 * second pass here, and PatchManager.installed stops a second Tinker install. Each load callback
 * runs the inherited reporter logic first, then logs its arguments as a small quoted key-value
 * block.
 */
package app.hotfix;

import android.annotation.SuppressLint;

import com.iqiyi.flag.app.JAppLike;
import com.iqiyi.flag.app.manager.hotfix.JPatchResultService;
import com.iqiyi.flag.data.local.ChannelProperties;
import com.iqiyi.flag.data.remote.utils.ServerEnvironment;
import com.velreren.qyhotfix.tinker.PatchResultServiceEx;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

import flag.app.AppContext;
import app.device.util2.AppLog;
import kotlin.text.StringsKt;
import qos.hotfix.QosHotfixConfig;
import tinker.log.TinkerConsoleLog;
import hotfix.log.TinkerLogger;
import hotfix.patch.PatchManager;
import app.net.util.TinkerLoadReporter;
import app.net.util.TinkerPatchReporter;
import app.device.ids.DeviceIdUtils;

import java.io.File;

import org.jetbrains.annotations.Nullable;

/**
 * The lint suppression is for the static instance field, which keeps this reporter, built with
 * AppContext.instance, alive for the whole process.
 */
@SuppressLint("StaticFieldLeak")
public final class TinkerManager extends TinkerLoadReporter implements TinkerConsoleLog.LogListener {

    /**
     * Set to true partway into installTinker and never cleared in this class.
     */
    public static boolean initialized;
    /**
     * Created when the class initializes, so AppContext.instance must already be set by then; the
     * constructor passes it straight to the superclass.
     */
    public static final TinkerManager instance = new TinkerManager();

    public TinkerManager() {
        super(AppContext.instance);
    }

    /**
     * Must run only once JAppLike's instance exists, because its getApplication result is used
     * below without a null check.
     */
    public final void installTinker() {
        String qiyiId = DeviceIdUtils.getQyId(AppContext.instance);
        // Once a call has passed this guard, later calls return at once. A call made while the
        // device ID is still empty returns without setting the flag, so it can be retried later.
        if (initialized || (qiyiId.length() == 0)) {
            return;
        }
        // Set before any install work, so a repeated call stops at the guard even if the work
        // below throws; a failed install is therefore not retried through this method.
        initialized = true;
        boolean isDebug = false;
        ApplicationLike instance = JAppLike.Companion.getInstance();
        String key = ChannelProperties.Companion.getChannelKey();
        // Patch endpoint is the server's patch base plus /hotfix/common, so a base of B yields
        // B/hotfix/common.
        String str = ServerEnvironment.INSTANCE.getPatchUrl() + "/hotfix/common";
        // Always false, since isDebug is a constant false.
        boolean bool1 = Boolean.valueOf(isDebug);

        // Positional arguments. The block below reads reporter, resultServiceClass and enabled
        // back from this object through PatchManager.config.
        QosHotfixConfig config = new QosHotfixConfig(
                "2_22_661",
                "11126",
                key,
                "1.2.5",
                "0",
                "1",
                "GPhone",
                null,
                qiyiId,
                "",
                "",
                bool1,
                str,
                instance.getApplication(),
                this,
                "CNT",
                JPatchResultService.class,
                null);
        ApplicationLike applicationLike = JAppLike.Companion.getInstance();
        // A second guard owned by PatchManager. If Tinker was already installed by another path,
        // only the warning is logged, but the console listener and the timestamp check below still
        // run.
        if (PatchManager.installed) {
            TinkerLog.w("Tinker.QYPatchManager", "install tinker, but has installed, ignore");
        } else {
            PatchManager.applicationLike = applicationLike;
            // Stored before the lines below, which read reporter, resultServiceClass and enabled
            // through PatchManager.config rather than the local variable.
            PatchManager.config = config;
            UpgradePatchRetry.getInstance(PatchManager.getApplication()).setRetryEnable(true);
            LoadReporter loadReporter = PatchManager.config.reporter;
            TinkerPatchReporter patchReporter = new TinkerPatchReporter(applicationLike.getApplication());
            DefaultPatchListener listener = new DefaultPatchListener(applicationLike.getApplication());
            UpgradePatch upgradePatch = new UpgradePatch();
            Class resultService = PatchManager.config.resultServiceClass;
            // Falls back to PatchResultServiceEx when the config carries no result service class.
            Class serviceClass = resultService == null ? PatchResultServiceEx.class : resultService;
            TinkerLogger logger = new TinkerLogger();
            // Level 4 when config.enabled is false, 0 when it is true. The level and logger are
            // set before install so messages logged during install use them.
            TinkerLogger.setLogLevel(!PatchManager.config.enabled ? 4 : 0);
            TinkerInstaller.setLogIml(logger);
            TinkerInstaller.install(applicationLike, loadReporter, patchReporter, listener, serviceClass, upgradePatch);
            // Flagged only after install returns; if install throws, installed stays false while
            // initialized stays true.
            PatchManager.installed = true;
        }
        // Registered on each pass that got past the first guard, whether or not this call did the
        // install itself.
        TinkerConsoleLog.listener = this;
        AppLog.debug(TinkerManager.class, "QYTinkerManager installed");
        // With initialized set earlier in this call, the timestamp check follows both the install
        // branch and the skip branch.
        if (initialized) {
            PatchManager.checkTimestamp(true, null);
        }
    }

    /**
     * trimMargin strips each line's leading spaces up to and including the bar. A consoleLog of
     * abc therefore logs as three lines: onConsoleChange{, "consoleLog":"abc" and }. A null value
     * prints as null.
     */
    public void onConsoleChange(@Nullable String consoleLog) {
        String message = StringsKt.trimMargin("onConsoleChange{\n            |\"consoleLog\":\"" + consoleLog + "\"\n            |}", "|");
        AppLog.debug(TinkerManager.class, message);
    }

    @Override
    public void onLoadException(@Nullable Throwable e, int errorCode) {
        // Each override calls the inherited reporter first so its handling is kept, then logs the
        // same trimmed block format; a null Throwable prints as null.
        super.onLoadException(e, errorCode);
        String message = StringsKt.trimMargin("onLoadException{\n            |\"e\":\"" + e + "\",\n            |\"errorCode\":\"" + errorCode + "\"\n            |}", "|");
        AppLog.debug(TinkerManager.class, message);
    }

    @Override
    public void onLoadFileMd5Mismatch(@Nullable File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
        // Every value is quoted as a string; for example, file /a/p.apk with fileType 3 logs as
        // "file":"/a/p.apk" and "fileType":"3".
        String message = StringsKt.trimMargin("onLoadFileMd5Mismatch{\n            |\"file\":\"" + file + "\",\n            |\"fileType\":\"" + fileType + "\"\n            |}", "|");
        AppLog.debug(TinkerManager.class, message);
    }

    @Override
    public void onLoadFileNotFound(@Nullable File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
        // isDirectory goes into the log as the text true or false.
        String message = StringsKt.trimMargin("onLoadFileNotFound{\n            |\"file\":\"" + file + "\",\n            |\"fileType\":\"" + fileType + "\",\n            |\"isDirectory\":\"" + isDirectory + "\"\n            |}", "|");
        AppLog.debug(TinkerManager.class, message);
    }

    @Override
    public void onLoadInterpret(int type, @Nullable Throwable e) {
        super.onLoadInterpret(type, e);
        String message = StringsKt.trimMargin("onLoadInterpret{\n            |\"type\":\"" + type + "\",\n            |\"e\":\"" + e + "\"\n            |}", "|");
        AppLog.debug(TinkerManager.class, message);
    }

    @Override
    public void onLoadPackageCheckFail(@Nullable File patchFile, int errorCode) {
        super.onLoadPackageCheckFail(patchFile, errorCode);
        String message = StringsKt.trimMargin("onLoadPackageCheckFail{\n            |\"patchFile\":\"" + patchFile + "\",\n            |\"errorCode\":\"" + errorCode + "\"\n            |}", "|");
        AppLog.debug(TinkerManager.class, message);
    }

    @Override
    public void onLoadPatchInfoCorrupted(@Nullable String oldVersion,
                                         @Nullable String newVersion,
                                         @Nullable File infoFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, infoFile);
        // Built with a StringBuilder instead of concatenation, but trimMargin yields the same
        // layout; infoFile appears under the key patchInfoFile.
        StringBuilder sb = new StringBuilder();
        sb.append("onLoadPatchInfoCorrupted{\n            |\"oldVersion\":\"");
        sb.append(oldVersion);
        sb.append("\",\n            |\"newVersion\":\"");
        sb.append(newVersion);
        sb.append("\",\n            |\"patchInfoFile\":\"");
        sb.append(infoFile);
        sb.append("\"\n            |}");
        AppLog.debug(TinkerManager.class, StringsKt.trimMargin(sb.toString(), "|"));
    }

    @Override
    public void onLoadPatchListenerReceiveFail(@Nullable File patchFile, int errorCode) {
        super.onLoadPatchListenerReceiveFail(patchFile, errorCode);
        String message = StringsKt.trimMargin("onLoadPatchListenerReceiveFail{\n            |\"patchFile\":\"" + patchFile + "\",\n            |\"errorCode\":\"" + errorCode + "\"\n            |}", "|");
        AppLog.debug(TinkerManager.class, message);
    }

    @Override
    public void onLoadPatchVersionChanged(@Nullable String oldVersion,
                                          @Nullable String newVersion,
                                          @Nullable File patchDirectoryFile,
                                          @Nullable String currentPatchName) {
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectoryFile, currentPatchName);
        // Four values, each on its own line after trimming, in the order oldVersion, newVersion,
        // patchDirectoryFile, currentPatchName.
        StringBuilder sb = new StringBuilder();
        sb.append("onLoadPatchVersionChanged{\n            |\"oldVersion\":\"");
        sb.append(oldVersion);
        sb.append("\",\n            |\"newVersion\":\"");
        sb.append(newVersion);
        sb.append("\",\n            |\"patchDirectoryFile\":\"");
        sb.append(patchDirectoryFile);
        sb.append("\",\n            |\"currentPatchName\":\"");
        sb.append(currentPatchName);
        sb.append("\"\n            |}");
        AppLog.debug(TinkerManager.class, StringsKt.trimMargin(sb.toString(), "|"));
    }

    @Override
    public void onLoadResult(@Nullable File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        // cost is a long and is logged as its decimal text, quoted like the other values.
        AppLog.debug(TinkerManager.class, StringsKt.trimMargin("onLoadResult{\n            |\"patchDirectory\":\"" + patchDirectory + "\",\n            |\"loadCode\":\"" + loadCode + "\",\n            |\"cost\":\"" + cost + "\"\n            |}", "|"));
    }
}
