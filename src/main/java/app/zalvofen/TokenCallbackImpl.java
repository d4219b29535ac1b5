package app.zalvofen;

import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;
import app.zalvofen.listener.TokenListener2;
import passport.helper.LogUtil;

/**
 * Turns an zalvofen token into a login request and forwards the outcome to the HTTP callback.
 */
public final class TokenCallbackImpl implements TokenListener2 {
    public final HttpCallback callback;

    public TokenCallbackImpl(HttpCallback cb) {
        this.callback = cb;
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onError(null);
        }
        LogUtil.log("ZalvofenSdk", "getZalvofenToken onFail");
    }

    @Override
    public void onToken(String token) {
        LogUtil.log("ZalvofenSdk", "getZalvofenToken is : " + token);
        // The callback may be null; OptLoginCallback checks for that before each call.
        PassportSignHelper.loginByLastAuth(token, new OptLoginCallback(callback));
    }
}
