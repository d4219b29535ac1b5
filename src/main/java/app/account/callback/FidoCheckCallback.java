/*
 * Handles a FIDO check response. The outcome is decided only by whether data.fido is a non-empty
 * string, not by the response code; a non-empty fido reports success, otherwise the code and msg
 * go to onFailure, and transport errors become onCancel.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import passport.helper.PassportUtils;

/**
 * Callback for Fido check.
 */

public class FidoCheckCallback implements HttpCallback {
    public final ActionListener callback;

    public FidoCheckCallback(PassportManager manager, ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = jsonObject.optString("code");
        String msg = jsonObject.optString("msg");
        JSONObject data = jsonObject.optJSONObject("data");
        // A missing data object gives an empty fido, which takes the failure branch.
        String fido = data != null ? data.optString("fido") : "";
        if (!PassportUtils.isEmptyOrNull(fido)) {
            if (this.callback != null) {
                this.callback.onSuccess();
            }
        } else {
            if (this.callback != null) {
                this.callback.onFailure(code, msg);
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
