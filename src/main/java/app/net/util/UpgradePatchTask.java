/*
 * Re-submits a saved patch file to Tinker for install, using the load reporter's context and the
 * file's absolute path. TinkerLoadReporter posts it one minute after a -3 listener failure.
 */
package app.net.util;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;

public class UpgradePatchTask implements Runnable {
    public final TinkerLoadReporter reporter;
    public final File patchFile;

    public UpgradePatchTask(TinkerLoadReporter reporter,File patchFile){
        this.reporter = reporter;
        this.patchFile = patchFile;
    }
    @Override
    public void run() {
        TinkerInstaller.onReceiveUpgradePatch(TinkerLoadReporter.installContext(reporter), patchFile.getAbsolutePath());
    }
}
