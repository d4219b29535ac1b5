package app.plugin.framework.listener;

import java.io.File;

/** Hears how the optimization of a plugin's dex file goes. */
public interface DexOptimizeListener {
    void onStart(File source, File optimizedDirectory);

    void onSuccess(File source, File optimizedFile, File optimizedDirectory);

    void onFail(File source, File optimizedFile, Throwable thr);
}
