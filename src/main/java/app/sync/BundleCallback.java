/*
 * Adapts the shared login callback to an HttpCallback, passing the raw result bundle, null
 * included, to onSuccess.
 */
package app.sync;

import android.os.Bundle;

import app.login.qq.QQLoginCallback;
import app.http.request.HttpCallback;

public final class BundleCallback implements QQLoginCallback {
    public BundleCallback(HttpCallback iCallback) {
        this.callback = iCallback;
    }

    public final HttpCallback callback;

    @Override
    public final void onLoginResult(Bundle bundle) {
        HttpCallback iCallback = this.callback;
        // With a null callback the result is dropped.
        if (iCallback != null) {
            iCallback.onSuccess(bundle);
        }
    }
}
