/*
 * Turns a youth API HTTP response into TypedCallback calls: the JSON body is logged, a code of
 * A00000 hands the data object to onSuccess, any other code goes to onFailure with that code and
 * msg, and transport errors pass straight to onError. If the callback is null, results are only
 * logged.
 */
package passport.youth.callback;

import app.account.callback.TypedCallback;
import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.LogUtil;

import static app.passport.helper.PassportUtilsKt.optJSONObjectSafe;
import static app.passport.helper.PassportUtilsKt.optStringOrEmpty;

public final class YouthDataCallback implements HttpCallback {
    public final TypedCallback callback;

    public YouthDataCallback(TypedCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException if the HTTP layer delivers anything other than a
        // JSONObject.
        JSONObject result = (JSONObject) obj;
        String code = optStringOrEmpty(result, "code");
        String msg = optStringOrEmpty(result, "msg");
        LogUtil.log(  "PsdkYouthApi----->",String.valueOf(result));
        // For example, {"code":"A00000","data":{"n":1}} yields onSuccess({"n":1}), while
        // {"code":"E1","msg":"bad"} yields onFailure("E1","bad").
        if ("A00000".equals(code)) {
            JSONObject dataObj = optJSONObjectSafe(result, "data");
            if (callback != null) {
                callback.onSuccess(dataObj);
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
