/*
 * Handles a FIDO registration response whose data.fido field is itself a JSON string. The handler
 * parses that string, and if it holds a non-empty uafRequest it stores it as the manager's session
 * token and reports success. Every other path, whether a non-A00000 code, missing data, empty
 * fido, unparsable JSON or empty uafRequest, falls through to a single failure report with the
 * outer code and msg.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONException;
import org.json.JSONObject;
import app.passport.helper.PassportUtilsKt;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

/**
 * Callback for Fido register.
 */

public class FidoRegisterCallback implements HttpCallback {
    public final PassportManager manager;
    public final ActionListener callback;

    public FidoRegisterCallback(PassportManager manager, ActionListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String resultCode = jsonObject.optString("code");
        String resultMsg = jsonObject.optString("msg");
        if ("A00000".equals(resultCode)) {
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
            if (null != data) {
                String fidoData = PassportUtilsKt.optStringOrEmpty(data, "fido");
                if (!PassportUtils.isEmptyOrNull(fidoData)) {
                    try {
                        JSONObject fidoObject = new JSONObject(fidoData);
                        String uafRequest = PassportUtilsKt.optStringOrEmpty(fidoObject, "uafRequest");
                        if (!PassportUtils.isEmptyOrNull(uafRequest)) {
                            manager.setSessionToken(uafRequest);
                            if (this.callback != null) {
                                this.callback.onSuccess();
                            }
                            // Returning skips the shared failure report below; every path that
                            // does not reach this line ends there.
                            return;
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged, then reported as a failure with the outer
                        // code, which may be A00000.
                        LogUtil.log("RegisterManager--->", e.getMessage());
                    }
                }
            }
        }
        if (this.callback != null) {
            this.callback.onFailure(resultCode, resultMsg);
        }
    }

    @Override
    public void onError(Object error) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
