/*
 * Handles a bind or unbind response for one login type: on A00000 it updates the shared ToggleItem
 * state and reports success with null, and otherwise it reports msg.
 */
package app.account.login.response;

import org.json.JSONObject;

import app.http.request.HttpCallback;
import config.ToggleItem;

/**
 * Updates the bind state of a login type when the request succeeds.
 */
public final class CodeCallbackWithArgs implements HttpCallback {
    public final HttpCallback callback;
    public final int loginType;
    public final int bindFlag;

    public CodeCallbackWithArgs(HttpCallback callback, int loginType, int bindFlag) {
        this.callback = callback;
        this.loginType = loginType;
        this.bindFlag = bindFlag;
    }

    @Override
    public void onSuccess(Object paramT) {
        JSONObject body = (JSONObject) paramT;
        String code = body.optString("code");
        String msg = body.optString("msg");
        if ("A00000".equals(code)) {
            if (callback != null) {
                // A bindFlag of 50 marks the type enabled and any other value, for example 0,
                // disables it; the update only happens when a callback is set.
                ToggleItem.setEnabledById(loginType, bindFlag == 50);
                callback.onSuccess(null);
            }
            return;
        }
        if (callback != null) {
            callback.onError(msg);
        }
    }

    @Override
    public void onError(Object o) {
        if (callback != null) {
            callback.onError(null);
        }
    }
}
