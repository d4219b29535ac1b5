package app.storage;

import android.content.Context;

/**
 * Drops every downloaded version of a plug-in, so the next load falls back to the built-in class.
 */
public class PluginRollbackTask implements Runnable {
    private final Context context;
    private final String pluginId;

    public PluginRollbackTask(Context context, String pluginId) {
        this.context = context;
        this.pluginId = pluginId;
    }

    @Override
    public void run() {
        PathHelper.deleteOldVersions(context, pluginId);
    }
}
