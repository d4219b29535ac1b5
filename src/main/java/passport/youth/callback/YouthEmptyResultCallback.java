package passport.youth.callback;

import app.account.callback.TypedCallback;
import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.LogUtil;

import static app.passport.helper.PassportUtilsKt.optStringOrEmpty;

/**
 * Reports only whether a youth API call succeeded. A code of A00000 calls onSuccess with an empty
 * string, whatever data came back. Other codes call onFailure with code and msg, and errors go to
 * onError.
 */
public final class YouthEmptyResultCallback implements HttpCallback {
    public final TypedCallback callback;

    public YouthEmptyResultCallback(TypedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject result = (JSONObject) obj;
        String code = optStringOrEmpty(result, "code");
        String msg = optStringOrEmpty(result, "msg");
        LogUtil.log(  "PsdkYouthApi----->",String.valueOf(result));
        // For example, {"code":"A00000","data":{...}} still yields onSuccess(""), so callers get
        // no payload.
        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess("");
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
