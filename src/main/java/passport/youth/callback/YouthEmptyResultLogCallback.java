package passport.youth.callback;

import app.account.callback.TypedCallback;
import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.LogUtil;

import static app.passport.helper.PassportUtilsKt.optStringOrEmpty;

/**
 * Signals success of a youth API call without a payload. A code of A00000 calls onSuccess(""),
 * other codes call onFailure(code, msg), and errors are forwarded to onError. It behaves the same
 * as YouthEmptyResultCallback.
 */
public final class YouthEmptyResultLogCallback implements HttpCallback {
    public final TypedCallback callback;

    public YouthEmptyResultLogCallback(TypedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject result = (JSONObject) obj;
        String code = optStringOrEmpty(result, "code");
        String msg = optStringOrEmpty(result, "msg");
        LogUtil.log(  "PsdkYouthApi----->",String.valueOf(result));
        // Any non-matching code, including one absent from the body, takes the failure branch.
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
