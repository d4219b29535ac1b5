/*
 * Receives HTTP results; a success result is cast to JSONObject, so any other type throws
 * ClassCastException, and errors are ignored.
 */
package passport.helper;

import app.http.request.HttpCallback;
import org.json.JSONObject;

public final class JsonCallback implements HttpCallback {
    @Override
    public void onSuccess(Object t) {
        JSONObject json = (JSONObject) t;
    }

    @Override
    public void onError(Object t) {
    }
}
