/*
 * One-shot success callback held by a LoginSession: on success it passes a null result to the
 * wrapped Callback when one is set, then clears the session's successCallback so it fires once per
 * registration.
 */
package passport.module;

import org.velreren.video.module.icommunication.Callback;

import passport.login.core.LoginSession;
import passport.login.core.SuccessCallback;

public class ClearingCallback implements SuccessCallback {
    public final Callback callback;
    public final LoginSession sessionManager;

    @Override
    public void onSuccess(Object obj) {
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }
        this.sessionManager.successCallback = null;
    }

    public ClearingCallback(PassportModuleFacade passportModuleFacade, Callback callback, LoginSession loginSession) {
        this.callback = callback;
        this.sessionManager = loginSession;
    }
}
