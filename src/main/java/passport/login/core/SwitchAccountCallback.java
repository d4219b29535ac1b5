/*
 * Reports the account-switch response to a SoftCallback through notifyError in every case: P00606
 * passes only the code, A00000 passes only the new authcookie as the third argument, other codes
 * pass code and msg, and a network error passes three nulls.
 */
package passport.login.core;

import app.account.query.Observer;
import app.http.request.HttpCallback;
import org.json.JSONObject;

public class SwitchAccountCallback implements HttpCallback {

    public final Observer listener;

    /**
     * Constructor.
     *
     * @param listener result listener
     */
    public SwitchAccountCallback(LoginManager manager, Observer listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject json = (JSONObject) data;
        // optString yields an empty string when code is missing, so that case falls to the last
        // branch with an empty code.
        String code = json.optString("code");
        if ("P00606".equals(code)) {
            if (listener != null) {
                ((app.account.query.LoginManager.SoftCallback) listener).notifyError(code, null, null);
            }
        } else if ("A00000".equals(code)) {
            JSONObject data2 = json.optJSONObject("data");
            // An A00000 response without a data object reports nothing at all.
            if (data2 != null) {
                String cookie = data2.optString("authcookie");
                if (listener != null) {
                    ((app.account.query.LoginManager.SoftCallback) listener).notifyError(null, null, cookie);
                }
            }
        } else {
            if (listener != null) {
                String message = json.optString("msg");
                ((app.account.query.LoginManager.SoftCallback) listener).notifyError(code, message, null);
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (listener != null) {
            ((app.account.query.LoginManager.SoftCallback) listener).notifyError(null, null, null);
        }
    }
    
}
