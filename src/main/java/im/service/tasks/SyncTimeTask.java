/*
 * Runnable that synchronizes standard time using the stored Context, so the sync can be handed to
 * an executor or a thread.
 */
package im.service.tasks;

import android.content.Context;

import com.iqiyi.hcim.utils.StandardTimeUtils;

public final class SyncTimeTask implements Runnable {

    public final Context context;

    public SyncTimeTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        StandardTimeUtils.sync(context);
    }
}
