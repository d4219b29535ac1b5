/*
 * Adapts ActionListener outcomes from the last-auth login into HttpCallback calls, logging each
 * one. A null callback is allowed, and then every outcome only produces a log line.
 */
package app.zalvofen;

import app.account.callback.ActionListener;
import app.http.request.HttpCallback;
import passport.helper.LogUtil;

public final class OptLoginCallback implements ActionListener {
    public final HttpCallback callback;

    public OptLoginCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(String code, String failMsg) {
        LogUtil.log("ZalvofenSdk", "opt_login failed , code is : " + code + "failMsg is : " + failMsg);
        if (callback != null) {
            // Only failMsg is forwarded; the code is logged above but dropped.
            callback.onError(failMsg);
        }
    }

    @Override
    public void onSuccess() {
        LogUtil.log("ZalvofenSdk", "opt_login success");
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onCancel() {
        LogUtil.log("ZalvofenSdk", "onNetworkError");
        if (callback != null) {
            // Cancel is reported as an error with a fixed message.
            callback.onError("onNetworkError");
        }
    }
}
