/*
 * Handles the reply to silent_login.action. A null reply becomes an error plus a pingback;
 * otherwise the code and msg are logged and traced. On A00000 with data, the authcookie and the
 * token go to SessionHelper.sendRequest, and CallbackAdapter turns that request's outcome back
 * into calls on this callback. Every other outcome ends in callback.onError(code), and for P01118
 * the data token is first stored as LoginSession's authToken.
 */
package passport.thirdparty.webview;

import org.json.JSONObject;

import passport.helper.LogUtil;
import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;
import app.http.request.HttpCallback;
import passport.login.core.LoginSession;
import app.passport.helper.PassportUtilsKt;
import app.device.util2.SessionHelper;

public final class SilentLoginCallback implements HttpCallback {
    public final String token;
    public final HttpCallback callback;

    public SilentLoginCallback(final String token, final HttpCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object response) {
        JSONObject dataJson = (JSONObject) response;
        if (dataJson == null) {
            this.callback.onError(null);
            PassportPingback.sendLoginResultPingback("", null, "silent_login.action");
        } else {
            LogUtil.log("ThirdpartyLogin", dataJson.toString());
            String code = PassportUtilsKt.optStringOrEmpty(dataJson, "code");
            String msg = PassportUtilsKt.optStringOrEmpty(dataJson, "msg");
            TraceBuffer.instance.addEntry(code, msg, "silent_login.action");
            if ("A00000".equals(code)) {
                PassportPingback.sendVerifySuccess("");
                // A00000 without a data key falls through to onError with the code A00000.
                if (dataJson.has("data")) {
                    String authCookie = dataJson.optJSONObject("data").optString("authcookie");
                    SessionHelper.sendRequest(authCookie, true, token, new CallbackAdapter(this.callback));
                    // Returning keeps the shared onError below from also firing after the request
                    // has been handed off.
                    return;
                }
            } else {
                if ("P01118".equals(code)) {
                    JSONObject data = dataJson.optJSONObject("data");
                    // The token defaults to empty when data is missing, so an earlier authToken is
                    // overwritten rather than kept.
                    String smsToken = "";
                    if (data != null) {
                        smsToken = data.optString("token");
                    }
                    LoginSession.LoginSessionHolder.instance.authToken = smsToken;
                }
            }
            if (this.callback != null) {
                this.callback.onError(code);
            }
        }
    }

    @Override
    public void onError(Object error) {
        this.callback.onError(error);
        PassportPingback.sendLoginResultPingback("", error, "silent_login.action");
    }
}
