/*
 * Receives the multi-account check started by LoginManager.checkMultiAccount: on success the
 * parsed AccountInfo goes to the SoftCallback's notifyResult, and on error the listener held in
 * its listenerRef gets onResult(null). A null listener makes both paths do nothing.
 */
package passport.login.core;

import app.account.query.AccountInfo;
import app.account.query.Observer;
import app.http.request.HttpCallback;

/**
 * The manager argument is not stored. The listener must be an app.account.query.LoginManager.SoftCallback.
 */
public class MultiAccountCallback implements HttpCallback {

    public final Observer listener;

    /**
     * Constructor.
     *
     * @param listener result listener
     */
    public MultiAccountCallback(LoginManager manager, Observer listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onError(Object error) {
        if (listener != null) {
            app.account.query.LoginManager.SoftCallback callback = (app.account.query.LoginManager.SoftCallback) listener;
            // When listenerRef.get() returns null, the error is not reported.
            if (callback.listenerRef.get() != null) {
                callback.listenerRef.get().onResult(null);
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        AccountInfo result = (AccountInfo) data;
        if (listener != null) {
            ((app.account.query.LoginManager.SoftCallback) listener).notifyResult(result);
        }
    }

}
