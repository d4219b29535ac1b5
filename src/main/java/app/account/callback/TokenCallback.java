/*
 * Passes the raw response, cast to a String, to the manager's token handler along with the
 * listener; a transport error becomes a cancel.
 */
package app.account.callback;

import app.http.request.HttpCallback;

/**
 * Callback for token request.
 */

public class TokenCallback implements HttpCallback {
    public final PassportManager manager;
    public final ActionListener callback;

    public TokenCallback(PassportManager manager, ActionListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        // A non-null result that is not a String throws ClassCastException here.
        String responseData = (String) result;
        manager.handleTokenResponse(responseData, callback);
    }

    @Override
    public void onError(Object error) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
