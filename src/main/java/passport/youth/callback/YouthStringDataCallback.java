package passport.youth.callback;

import app.account.callback.TypedCallback;
import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.LogUtil;

import static app.passport.helper.PassportUtilsKt.optStringOrEmpty;

/**
 * Delivers the data field of a youth API response as a string. A code of A00000 calls onSuccess
 * with that string, other codes call onFailure with code and msg, and onError is forwarded
 * unchanged.
 */
public final class YouthStringDataCallback implements HttpCallback {
    public final TypedCallback callback;

    public YouthStringDataCallback(TypedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject result = (JSONObject) obj;
        String code = optStringOrEmpty(result, "code");
        String msg = optStringOrEmpty(result, "msg");
        LogUtil.log(  "PsdkYouthApi----->",String.valueOf(result));
        if ("A00000".equals(code)) {
            // The data field is read as text through the same helper used for code and msg, unlike
            // YouthDataCallback, which reads it as an object. For example,
            // {"code":"A00000","data":"abc"} yields onSuccess("abc").
            String data = optStringOrEmpty(result, "data");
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
