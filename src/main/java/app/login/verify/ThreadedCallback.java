/*
 * Takes a token from an icommunication Callback. If the token is a non-empty String, it schedules
 * DelayedCallRunnable on the PassportCoreImpl user store's background runner to query by request
 * code. Any other result ends the request at once with invokeResultTwo and an empty code and
 * message.
 */
package app.login.verify;

import org.velreren.video.module.icommunication.Callback;
import app.sync.PassportCoreImpl;
import app.device.util2.SessionHelper;
import passport.helper.PassportUtils;

public class ThreadedCallback extends Callback {
    public final ResultCallback listener;
    public final int requestCode;
    public final VerifyHelper host;

    @Override
    public void onSuccess(Object obj) {
        // A null or non-String result fails here, before the cast below.
        if (!(obj instanceof String)) {
            host.invokeResultTwo("", "", listener);
            return;
        }
        final String str = (String) obj;
        if (!PassportUtils.isEmptyOrNull(str)) {
            // Run the query on the session's worker
            ((PassportCoreImpl) SessionHelper.getUserStore()).runInBackground(new DelayedCallRunnable(this, str));
        } else {
            host.invokeResultTwo("", "", listener);
        }
    }

    public ThreadedCallback(VerifyHelper verifyDeviceHelper, int i, ResultCallback resultCallback) {
        this.host = verifyDeviceHelper;
        this.requestCode = i;
        this.listener = resultCallback;
    }
}
