package app.storage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import app.passport.helper.PassportHelper;

/**
 * Where plug-in files live: one file per name and version, "<name>-<version>.jar", in the app's
 * "plugins" directory.
 */
public class PathHelper {
    public static String getPluginDir(Context context) {
        return new File(context.getFilesDir(), "plugins").getAbsolutePath();
    }

    public static String getPluginPath(Context context, String name, String version) {
        return new File(getPluginDir(context), name + "-" + version + ".jar").getAbsolutePath();
    }

    /** Deletes the optimized dex left for a plug-in file that is gone. */
    public static void cleanStale(Context context, File file, PluginInfo pluginInfo) {
        File dex = new File(context.getDir("plugin_dex", Context.MODE_PRIVATE), file.getName().replace(".jar", ".dex"));
        if (dex.exists()) {
            dex.delete();
        }
    }

    /** Whether the update's file belongs to this plug-in. */
    public static boolean matches(PluginInfo pluginInfo, UpdateInfo updateInfo) {
        return pluginInfo != null && updateInfo != null && updateInfo.fileName != null
                && updateInfo.fileName.startsWith(pluginInfo.getName() + "-");
    }

    public static boolean isNetworkAllowed(Context context, boolean wifiOnly) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return false;
            }
            return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable th) {
            return false;
        }
    }

    /** Whether the update's file is already present with the expected md5. */
    public static boolean isDownloaded(Context context, UpdateInfo updateInfo, PluginInfo pluginInfo) {
        File file = new File(getPluginDir(context), updateInfo.fileName);
        return file.exists() && updateInfo.md5 != null && updateInfo.md5.equalsIgnoreCase(PassportHelper.fileMd5(file.getAbsolutePath()));
    }

    /** Deletes every stored version of the named plug-in. */
    public static void deleteOldVersions(Context context, String name) {
        File[] files = new File(getPluginDir(context)).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(name + "-")) {
                cleanStale(context, file, null);
                file.delete();
            }
        }
    }
}
