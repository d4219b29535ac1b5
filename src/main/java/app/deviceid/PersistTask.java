/*
 * Carries a loaded record and its source bits onto the single executor so that saveInfo's file and
 * settings writes run off the UI thread, with the flags unchanged from loading.
 */
package app.deviceid;

import android.content.Context;

public class PersistTask implements Runnable {
    public final DeviceIdManager manager;
    public final Context context;
    public final DeviceIdManager.DeviceInfo info;
    public final int flags;

    public PersistTask(DeviceIdManager manager, Context context, DeviceIdManager.DeviceInfo info, int flags) {
        this.manager = manager;
        this.context = context;
        this.info = info;
        this.flags = flags;
    }

    @Override
    public void run() {
        manager.saveInfo(context, info, flags);
    }
}
