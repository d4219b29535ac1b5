/*
 * Decides the next silent-login step from the KEY_INFO_ISLOGIN flag. With no activity it starts a
 * token fetch through TokenServiceConnection, with an activity it reports success directly, and
 * when not logged in it reports an error.
 */
package app.zalvofen;

import android.app.Activity;
import android.os.Bundle;

import app.http.request.HttpCallback;
import app.zalvofen.listener.BundleListener;
import passport.helper.LogUtil;

/**
 * Handles the user-info bundle from the zalvofen service and continues the silent login.
 */
public final class UserInfoCallback implements BundleListener {
    public final Activity activity;
    public final HttpCallback callback;

    public UserInfoCallback(Activity activity, HttpCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(Bundle info) {
        boolean isIqiyiLogin = info.getBoolean("KEY_INFO_ISLOGIN");
        LogUtil.log("ZalvofenSdk", "getIqiyiUserInfo success, and iqiyi login status is : " + isIqiyiLogin);
        if (isIqiyiLogin) {
            if (activity == null) {
                // On the token path, TokenCallbackImpl receives the token and runs
                // loginByLastAuth, so the caller's result comes from that login.
                getZalvofenToken(callback);
                return;
            } else {
                if (callback != null) {
                    callback.onSuccess(null);
                    return;
                } else {
                    return;
                }
            }
        }

        if (callback != null) {
            callback.onError("iqiyiLogin failed");
        }
    }

    private void getZalvofenToken(HttpCallback callback) {
        LogUtil.log("ZalvofenSdk", "getZalvofenToken");
        TokenCallbackImpl impl = new TokenCallbackImpl(callback);
        TokenServiceConnection conn = new TokenServiceConnection(impl);
        boolean connected = ZalvofenSdkLauncher.startAndBindService(conn);
        // When binding fails, no connection callback runs, so the failure is reported here through
        // the same TokenCallbackImpl path.
        if (!connected) {
            impl.onFailure();
        }
    }

    @Override
    public void onFailure() {
        LogUtil.log("ZalvofenSdk", "getIqiyiUserInfo onFail");
        if (callback != null) {
            // A null argument marks this error, unlike the message used for a logged-out account.
            callback.onError(null);
        }
    }
}
