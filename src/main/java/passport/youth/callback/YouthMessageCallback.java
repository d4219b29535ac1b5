package passport.youth.callback;

import app.account.callback.TypedCallback;
import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.LogUtil;

import static app.passport.helper.PassportUtilsKt.optStringOrEmpty;

/**
 * Delivers the server's msg text for a youth API call. On code A00000, msg goes to onSuccess.
 * Otherwise the code and msg go to onFailure, and onError is forwarded.
 */
public final class YouthMessageCallback implements HttpCallback {
    public final TypedCallback callback;

    public YouthMessageCallback(TypedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject result = (JSONObject) obj;
        String code = optStringOrEmpty(result, "code");
        String msg = optStringOrEmpty(result, "msg");
        LogUtil.log(  "PsdkYouthApi----->",String.valueOf(result));
        // For example, {"code":"A00000","msg":"done"} yields onSuccess("done"), so the same field
        // serves both the success and failure paths.
        if ("A00000".equals(code)) {
            if (callback != null) {
                callback.onSuccess(msg);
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
