package app.storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.passport.helper.PassportHelper;

/**
 * Fetches a plug-in update on its own thread into the plug-in directory; a file whose md5 does not
 * match is dropped.
 */
public class PluginDownloader extends Thread {
    private final Context context;
    private final UpdateInfo updateInfo;
    private final PluginInfo pluginInfo;

    public PluginDownloader(Context context, UpdateInfo updateInfo, PluginInfo pluginInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
        this.pluginInfo = pluginInfo;
    }

    @Override
    public void run() {
        if (!PassportHelper.isDownloadNeeded(context, updateInfo, pluginInfo)) {
            return;
        }
        File dir = new File(PathHelper.getPluginDir(context));
        dir.mkdirs();
        File target = new File(dir, updateInfo.fileName);
        File temp = new File(dir, updateInfo.fileName + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(updateInfo.url).openConnection();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (updateInfo.md5.equalsIgnoreCase(PassportHelper.fileMd5(temp.getAbsolutePath()))) {
                temp.renameTo(target);
            } else {
                temp.delete();
            }
        } catch (Throwable th) {
            temp.delete();
            ErrorReporter.report(th, "dDownLoad", "run()");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
