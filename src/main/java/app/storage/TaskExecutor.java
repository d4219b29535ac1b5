package app.storage;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dalvik.system.DexClassLoader;

/**
 * Background work of the plug-in loader and the class loaders of downloaded plug-ins.
 */
public class TaskExecutor {
    public static final TaskExecutor instance = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ExecutorService executor() {
        return executor;
    }

    /** A loader over the plug-in's file, with its optimized dex kept in app-private storage. */
    public PluginClassLoader createClassLoader(Context context, PluginInfo pluginInfo) {
        String path = PathHelper.getPluginPath(context, pluginInfo.getName(), pluginInfo.version);
        File dexDir = context.getDir("plugin_dex", Context.MODE_PRIVATE);
        ClassLoader parent = context.getClassLoader();
        DexClassLoader dexLoader = new DexClassLoader(path, dexDir.getAbsolutePath(), null, parent);
        return new PluginClassLoader(dexLoader, parent);
    }
}
