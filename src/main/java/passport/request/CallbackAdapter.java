/*
 * Turns a JSON response into either a payload-free success or an error message for the wrapped
 * callback; when callback is null, every result is dropped.
 */
package passport.request;

import app.util.StringUtils;
import app.http.request.HttpCallback;

import org.json.JSONObject;

public class CallbackAdapter implements HttpCallback {
    public HttpCallback<Void> callback;

    public CallbackAdapter(HttpCallback<Void> httpCallback) {
        this.callback = httpCallback;
    }

    @Override
    public void onError(Object obj) {
        if (this.callback != null) {
            this.callback.onError(obj);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a JSONObject. Code A00000 calls onSuccess(null), and P00181 calls onError
        // with P00181# before msg (msg m gives P00181#m). Any other code passes msg alone.
        JSONObject json = (JSONObject) obj;
        String temp = json.optString("code");
        String temp2 = json.optString("msg");
        if ("A00000".equals(temp)) {
            if (this.callback != null) {
                this.callback.onSuccess(null);
            }
        } else if ("P00181".equals(temp)) {
            if (this.callback != null) {
                this.callback.onError(StringUtils.concat("P00181#", temp2));
            }
        } else if (this.callback != null) {
            this.callback.onError(temp2);
        }
    }
}
