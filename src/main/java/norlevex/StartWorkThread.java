/*
 * A background thread launched by NorleVexManager.startWork. It resolves the channel list, caches
 * a copy on the manager, and gives up if stopWork has set the stop flag. Otherwise it asks
 * PushTypeUtils to start the services for that list.
 */
package norlevex;

import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;

import app.log2.PushLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StartWorkThread extends Thread {

    public final NorleVexManager norlevexManager;

    public StartWorkThread(NorleVexManager norlevexManager, String name) {
        super(name);
        this.norlevexManager = norlevexManager;
    }

    @Override
    public void run() {
        List<PushType> types = norlevexManager.getPushType();
        if (types == null || types.size() == 0) {
            PushLogger.logDebugWithTag("NorleVex", "gStartWork error type empty");
            return;
        }
        // The copy is cached even when the start is about to be cancelled, so the check below must
        // clear it again.
        norlevexManager.pushTypes = new CopyOnWriteArrayList<>(types);
        if (norlevexManager.stoppedByUser) {
            PushLogger.logDebugWithTag("NorleVex", "isStopByUser return");
            norlevexManager.pushTypes = null;
            return;
        }
        // The context is read at this moment and may already have been collected.
        PushTypeUtils.INSTANCE.startPushService(norlevexManager.contextRef.get(), norlevexManager.pushTypes);
    }
}
