/*
 * On success, casts the received object to a String token and passes it to
 * AuthorizationActivity.loginWithTokenFrom. Failures keep the base Callback behaviour, since
 * onFail is not overridden.
 */
package app.account.zalvofen;

import org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity;
import org.velreren.video.module.icommunication.Callback;

public class AuthorizationResultCallback extends Callback<Object> {
    public final AuthorizationActivity activity;

    public AuthorizationResultCallback(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object token) {
        // login with the received token
        AuthorizationActivity.loginWithTokenFrom(activity, (String) token);
    }
}
