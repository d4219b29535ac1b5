/*
 * Turns a JSON reply and its response parameter map into a cookie-sync result. Code "A00000"
 * passes the Set-Cookie list to the callback. Any other code passes the reply's message as an
 * error.
 */
package passport.login;

import app.account.callback.CookieSyncCallback;
import app.http.request.ParamCallback;
import app.passport.helper.PassportUtilsKt;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * 登录的单独回调，可解析Cookie信息
 */

public class CookieResponseCallback extends ParamCallback {
    public final CookieSyncCallback callback;

    public CookieResponseCallback(PassportLoginManager manager, CookieSyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handle(Object response, Object params) {
        JSONObject resp = (JSONObject) response;
        Map<String, Object> p = (Map<String, Object>) params;
        if ("A00000".equals(PassportUtilsKt.optStringOrEmpty(resp, "code"))) {
            // This list is null when the map has no Set-Cookie entry, and CookieCallback treats
            // null as a failure.
            List cookie = (List) p.get("Set-Cookie");
            callback.onSuccess(cookie);
        } else {
            String msg = PassportUtilsKt.optStringOrEmpty(resp, "msg");
            callback.onError(msg);
        }
    }

    @Override
    public void onError(Object object) {
        // Transport errors reach the callback with an empty message.
        callback.onError("");
    }
}
