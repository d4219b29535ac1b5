/*
 * Accepts a response or error without acting on either; success only casts the result, so a
 * non-null result that is not a JSONObject throws ClassCastException.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;

/**
 * Callback that ignores the response.
 */

public class NoopCallback implements HttpCallback {

    public NoopCallback(PassportManager manager) {
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
    }

    @Override
    public void onError(Object error) {
    }
}
