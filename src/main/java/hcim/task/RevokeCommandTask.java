/*
 * Revokes a command through the commander and reports the outcome to an optional callback.
 */
package hcim.task;

import com.iqiyi.hcim.core.im.HCCommander;
import com.iqiyi.hcim.entity.RevokeCommand;
import com.iqiyi.hcim.listener.BaseCallback;
import com.iqiyi.hcim.utils.CodeUtils;

/**
 * command revoking future task
 *
 */
public class RevokeCommandTask implements Runnable {
    public final HCCommander commander;
    public final RevokeCommand command;
    /**
     * The callback may be null. Every callback call below is skipped when it is.
     */
    public final BaseCallback callback;

    public RevokeCommandTask(HCCommander commander, RevokeCommand command, BaseCallback callback) {
        this.commander = commander;
        this.command = command;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The context is checked before revokeMessage is called. A failure here reaches the
            // catch block, so no revoke is attempted.
            CodeUtils.checkNotNull(this.commander.context);
            String result = this.commander.revokeMessage(this.commander.context, command);
            if (this.callback != null) {
                // onNext gets the string that revokeMessage returns.
                this.callback.onNext(result);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                // Any exception from the check or from revokeMessage goes to onError instead of
                // onNext.
                this.callback.onError(e);
            }
        } finally {
            if (this.callback != null) {
                // onComplete always runs last, after either onNext or onError.
                this.callback.onComplete();
            }
        }
    }
}
