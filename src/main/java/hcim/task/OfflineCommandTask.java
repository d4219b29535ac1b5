/*
 * Pulls offline commands over HTTP and hands each one to the receiver's listener in list order.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCReceiver;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.http.HCHttpActions;
import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.L;

import java.util.List;

/**
 * receive offline command future task
 *
 */
public class OfflineCommandTask implements Runnable {
    public final HCReceiver receiver;

    public OfflineCommandTask(HCReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            // This runs before the network pull, so no pull happens when the listener check fails.
            CodeUtils.checkNotNull(this.receiver.listener, "OnReceiveListener is null.");
            final List<BaseCommand> commands = HCHttpActions.pullOfflineCommand(this.receiver.context);
            // A null list delivers nothing. Null entries inside the list are skipped, and the
            // others are still delivered.
            if (commands != null) {
                for (BaseCommand command : commands) {
                    if (command != null) {
                        this.receiver.listener.onCommandReceive(command);
                    }
                }
            }
        } catch (Exception e) {
            // Failures are logged only as warnings. Commands delivered before the failure stay
            // delivered, and the rest are not retried here.
            L.w("HCReceiver initReceiver, error: " + e.getMessage());
        }
    }
}
