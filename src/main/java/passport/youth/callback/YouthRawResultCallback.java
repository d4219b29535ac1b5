package passport.youth.callback;

import app.account.callback.TypedCallback;
import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.LogUtil;

/**
 * Logs a youth API response and passes the whole JSON object to onSuccess without checking its
 * code, so failure codes also arrive through onSuccess. Errors go to onError.
 */
public final class YouthRawResultCallback implements HttpCallback {
    public final TypedCallback callback;

    public YouthRawResultCallback(TypedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject result = (JSONObject) obj;
        LogUtil.log(  "PsdkYouthApi----->",String.valueOf(result));
        // No onFailure path exists here; the caller must inspect code itself.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public final void onError(Object obj) {
        if (callback != null) {
            callback.onError(obj);
        }
    }
}
