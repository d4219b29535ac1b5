package app.zalvofen.login;

import app.account.callback.ActionListener;
import app.device.model.UserInfo2;
import app.http.request.HttpCallback;
import passport.login.core.LoginManager;

/**
 * Reply of opt_login, the login with the token of the last authorized app. A00000 stores the
 * login and reports success; any other code reports failure with the server's message; a network
 * error reports cancel.
 */
public class AuthResultCallback implements HttpCallback<UserInfo2.LoginResponse> {
    public final ActionListener listener;

    public AuthResultCallback(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(UserInfo2.LoginResponse response) {
        if (response != null && "A00000".equals(response.resultCode)) {
            LoginManager.getInstance().saveLoginResult(response, false);
            if (listener != null) {
                listener.onSuccess();
            }
        } else if (listener != null) {
            listener.onFailure(response != null ? response.resultCode : null, response != null ? response.errorMsg : null);
        }
    }

    @Override
    public void onError(Object obj) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
