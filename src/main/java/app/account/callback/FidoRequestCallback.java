/*
 * Handles a FIDO authentication request response. Each response code and msg is traced under
 * request.action; A00000 sends a verify-success pingback, sets the manager's finger-enabled flag
 * from data.needVerify and, when data.fido parses, stores its uafRequest as the session token and
 * reports success. Any other outcome reports failure and sends a login-failed pingback.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;
import passport.helper.LogUtil;
import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;

/**
 * Callback for Fido request.
 */

public class FidoRequestCallback implements HttpCallback {
    public final PassportManager manager;
    public final ActionListener callback;

    public FidoRequestCallback(PassportManager manager, ActionListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = jsonObject.optString("code");
        String msg = jsonObject.optString("msg");
        TraceBuffer.instance.addEntry(code, msg, "request.action");
        if ("A00000".equals(code)) {
            PassportPingback.sendVerifySuccess("");
            JSONObject data = jsonObject.optJSONObject("data");
            if (!(data == null)) {
                String fido = data.optString("fido");
                int needVerify = data.optInt("needVerify");
                // needVerify 1 enables the flag; 0, a missing key or any other number disables it.
                // It is set before fido is parsed, so it stays updated even when parsing fails.
                manager.setFingerEnabled(needVerify == 1);
                try {
                    JSONObject fidoObject = new JSONObject(fido);
                    // Unlike the register handler, an empty uafRequest is still stored and
                    // reported as success.
                    String uafRequest = fidoObject.optString("uafRequest");
                    manager.setSessionToken(uafRequest);
                    if (this.callback != null) {
                        this.callback.onSuccess();
                    }
                    return;
                } catch (JSONException e) {
                    LogUtil.log("RegisterManager--->", e.getMessage());
                }
            }
        }
        if (this.callback != null) {
            this.callback.onFailure(code, msg);
        }
        PassportPingback.sendLoginFailed("");
    }

    @Override
    public void onError(Object error) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
        PassportPingback.sendLoginResultPingback("", error, "request.action");
    }
}
