/*
 * Runnable that passes one received Arcane to its listener. Any Exception from the listener is
 * caught and written to the log with its message, so it never reaches the thread that runs this
 * task.
 */
package e.k.o.nexus;

import com.iqiyi.hcim.connector.Arcane;
import com.iqiyi.hcim.connector.ArcaneListener;
import com.iqiyi.hcim.manager.QuillHelper;

public class ArcaneDelivery implements Runnable {

    public final ArcaneListener listener;
    public final Arcane arcane;

    public ArcaneDelivery(NexusReader reader, ArcaneListener listener, Arcane arcane) {
        this.listener = listener;
        this.arcane = arcane;
    }

    @Override
    public void run() {
        try {
            this.listener.onArcaneReceive(this.arcane);
        } catch (Exception e) {
            QuillHelper.writeLog("[Exception] NexusReader onArcaneReceive, error: " + e.getMessage());
        }
    }
}
