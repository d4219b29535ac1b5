/*
 * Handles dex optimization callbacks for one dex file and output directory fixed at construction,
 * logging each stage. On success, or on failure after a DexClassLoader is built over the same
 * paths, it writes a version file into the optimized directory named after the dex file.
 */
package plugin.dex;

import app.plugin.framework.listener.DexOptimizeListener;
import app.plugin.util.PluginUtils;
import dalvik.system.DexClassLoader;
import java.io.File;

public final class DexOptimizer implements DexOptimizeListener {

    public final File optimizedDir;
    public final File dexFile;

    public DexOptimizer(File optimizedDir, File dexFile) {
        this.optimizedDir = optimizedDir;
        this.dexFile = dexFile;
    }

    @Override
    public void onStart(File source, File optimizedDirectory) {
        if (source != null) {
            PluginLog.debug("plugin", "DexOptimizer onStart: dexFile:%s", source.getAbsolutePath());
        }
    }

    @Override
    public void onSuccess(File source, File optimizedFile, File optimizedDir) {
        if (source != null) {
            PluginLog.debug("plugin", "DexOptimizer onSuccess: dexFile:%s", source.getAbsolutePath());
            // Uses the constructor's directory and dex name rather than the callback arguments,
            // and is skipped when source is null.
            PluginUtils.writeVersionFile(this.optimizedDir, dexFile.getName());
        }
    }

    @Override
    public void onFail(File source, File optimizedFile, Throwable thr) {
        try {
            // 优化失败时交由 DexClassLoader 重新加载
            new DexClassLoader(dexFile.getAbsolutePath(),
                    optimizedDir.getAbsolutePath(),
                    null,
                    getClass().getClassLoader());
            PluginLog.debug("plugin", "DexOptimizer onFail:%s", thr.getMessage());
            // Reached only if building the class loader did not throw; otherwise the catch runs
            // and no version file is written.
            PluginUtils.writeVersionFile(optimizedDir, dexFile.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
