/*
 * Adapts ActionListener calls onto an HttpCallback. Success becomes onSuccess(null), and both
 * failure and cancel become onError(null), so failure codes and messages are not passed on.
 */
package passport.thirdparty.webview;

import app.account.callback.ActionListener;
import app.http.request.HttpCallback;

public final class CallbackAdapter implements ActionListener {
    public final HttpCallback callback;
    public CallbackAdapter(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        this.callback.onSuccess(null);
    }

    @Override
    public void onFailure(String code, String message) {
        this.callback.onError(null);
    }

    @Override
    public void onCancel() {
        this.callback.onError(null);
    }

}
