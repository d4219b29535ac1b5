/*
 * A TimedTask built with obj and 0L whose execute reports a null success to the wrapped Callback
 * when one is set; action 220 makes it the LoginSession pending task.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import passport.login.core.TimedTask;

public class NotifyOnLoginTask extends TimedTask<Object> {

    public final Callback callback;

    public NotifyOnLoginTask(PassportModuleFacade facade, Object obj, Callback callback) {
        super(obj, 0L);
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
    }
}
