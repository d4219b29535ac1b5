/*
 * Filters a login reply before it reaches another HttpCallback. A non-null LoginResponse is
 * forwarded to onSuccess. A null reply, or any error, becomes onError(null), so the delegate never
 * receives the original error object.
 */
package passport.login;

import app.device.model.UserInfo2;
import app.http.request.HttpCallback;

public final class ResultForwardCallback implements HttpCallback {
    public final HttpCallback delegate;

    public ResultForwardCallback(HttpCallback callback) {
        this.delegate = callback;
    }


    @Override
    public void onSuccess(Object object) {
        // Any non-null reply must be a LoginResponse, or this cast throws.
        UserInfo2.LoginResponse resp = (UserInfo2.LoginResponse) object;
        if (resp != null) {
            if (this.delegate != null) {
                delegate.onSuccess(resp);
            }
        } else {
            if (delegate != null) {
                delegate.onError(null);
            }
        }
    }

    @Override
    public void onError(Object object) {
        if (delegate != null) {
            delegate.onError(null);
        }
    }
}
