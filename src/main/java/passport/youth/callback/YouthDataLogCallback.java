package passport.youth.callback;

import app.account.callback.TypedCallback;
import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.LogUtil;

import static app.passport.helper.PassportUtilsKt.optJSONObjectSafe;
import static app.passport.helper.PassportUtilsKt.optStringOrEmpty;

/**
 * Unpacks a youth API JSON response for a TypedCallback. A code of A00000 delivers the data object
 * to onSuccess, any other code calls onFailure with code and msg, and onError is forwarded
 * unchanged. A null callback leaves only the log line.
 */
public final class YouthDataLogCallback implements HttpCallback {
    public final TypedCallback callback;

    public YouthDataLogCallback(TypedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject result = (JSONObject) obj;
        // The body is logged before code and msg are read, unlike YouthDataCallback; the outcome
        // is the same.
        LogUtil.log(  "PsdkYouthApi----->",String.valueOf(result));
        String code = optStringOrEmpty(result, "code");
        String msg = optStringOrEmpty(result, "msg");
        // For example, {"code":"X","msg":"m"} reaches onFailure("X","m"), and the data field is
        // never read.
        if ("A00000".equals(code)) {
            JSONObject data = optJSONObjectSafe(result, "data");
            if (callback != null) {
                callback.onSuccess(data);
            }
        } else {
            if (callback != null) {
                callback.onFailure(code, msg);
            }
        }
    }

    @Override
    public final void onError(Object obj) {
        if (callback != null) {
            callback.onError(obj);
        }
    }
}
