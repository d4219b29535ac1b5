/*
 * Passes the data array of an A00000 response to a TypedActionListener, and otherwise reports code
 * and msg through onFailure.
 */
package app.account.login.response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.callback.TypedActionListener;
import app.http.request.HttpCallback;

/**
 * Converts API responses carrying a data array into typed callbacks.
 */
public final class UserInfoResponseCallback implements HttpCallback {
    public final TypedActionListener callback;

    public UserInfoResponseCallback(TypedActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object paramT) {
        JSONObject body = (JSONObject) paramT;
        String code = body.optString("code");
        String msg = body.optString("msg");
        if ("A00000".equals(code)) {
            // Unlike AccountListCallback, a missing or non-array data value is not a failure:
            // onSuccess then receives null.
            JSONArray data = body.optJSONArray("data");
            if (callback != null) {
                callback.onSuccess(data);
                return;
            }
        }
        if (callback != null) {
            callback.onFailure(code, msg);
        }
    }

    @Override
    public void onError(Object o) {
        if (callback != null) {
            // Transport errors call onError with no arguments, which keeps them separate from the
            // onFailure path.
            callback.onError();
        }
    }
}
