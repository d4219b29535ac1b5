/*
 * Holds a third-party login's token data until the server's reply arrives. On result code P01119
 * it passes all six stored values and the callback to PassportSignHelper.saveAuthToken. Any other
 * code goes to handleLoginResultCode with the stored login type. A transport error sends a
 * save_auth_token.action pingback and then reports onFailure with empty strings.
 */
package passport.thirdparty.webview;

import passport.pingback.PassportPingback;
import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;
import app.device.model.UserInfo2;

public final class SsoLoginCallback implements HttpCallback {
    public final ThirdpartyCallback callback;
    public final String accessToken;
    public final String uid;
    public final String tokenExpire;
    public final String refreshToken;
    public final int loginType;
    public final String extra;

    public SsoLoginCallback(int loginType, String uid, String accessToken, String refreshToken, String tokenExpire, String extra, ThirdpartyCallback callback) {
        this.loginType = loginType;
        this.uid = uid;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.tokenExpire = tokenExpire;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast expects the HTTP layer to deliver an already parsed LoginResponse here, not raw
        // JSON.
        UserInfo2.LoginResponse loginResponse = (UserInfo2.LoginResponse) response;
        if ("P01119".equals(loginResponse.resultCode)) {
            PassportSignHelper.saveAuthToken(loginType, uid, accessToken, refreshToken, tokenExpire, extra, callback);
        } else {
            PassportSignHelper.handleLoginResultCode(loginType, loginResponse.resultCode, loginResponse.avatarUrl, callback);
        }
    }
    @Override
    public void onError(Object error) {
        PassportPingback.sendLoginResultPingback("", error, "save_auth_token.action");
        callback.onFailure("", "");
    }
}
