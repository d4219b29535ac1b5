package passport.youth.callback;

import app.account.callback.TypedCallback;
import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.LogUtil;

import static app.passport.helper.PassportUtilsKt.optBooleanSafe;
import static app.passport.helper.PassportUtilsKt.optJSONObjectSafe;
import static app.passport.helper.PassportUtilsKt.optStringOrEmpty;

/**
 * Reads one boolean flag from a youth API response. A code of A00000 passes data.has_ym_secret to
 * onSuccess, other codes call onFailure with code and msg, and transport errors go to onError.
 */
public final class YouthSecretCallback implements HttpCallback {
    public final TypedCallback callback;

    public YouthSecretCallback(TypedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        JSONObject result = (JSONObject) obj;
        String code = optStringOrEmpty(result, "code");
        String msg = optStringOrEmpty(result, "msg");
        LogUtil.log(  "PsdkYouthApi----->",String.valueOf(result));
        if ("A00000".equals(code)) {
            JSONObject dataJson = optJSONObjectSafe(result, "data");
            // The third argument makes the flag false when the key is absent. For example, data
            // {"has_ym_secret":true} gives onSuccess(true), and data {} gives onSuccess(false).
            boolean hasYmSecret = optBooleanSafe(dataJson, "has_ym_secret", false);
            if (callback != null) {
                // onSuccess receives a boolean here, while the sibling callbacks pass JSON or
                // strings.
                callback.onSuccess(hasYmSecret);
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
