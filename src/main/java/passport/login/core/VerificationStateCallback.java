/*
 * Maps the verification-state query response onto LoginManager.setVerificationState: A00000 saves
 * 1, P00807 saves 0, and any other code saves -1 and reports code and msg as a failure.
 */
package passport.login.core;

import app.account.callback.ActionListener;
import app.http.request.HttpCallback;
import org.json.JSONObject;

public class VerificationStateCallback implements HttpCallback {

    public final LoginManager manager;
    public final ActionListener listener;

    /**
     * Constructor.
     *
     * @param manager  login manager
     * @param listener action listener
     */
    public VerificationStateCallback(LoginManager manager, ActionListener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onError(Object error) {
        // A network error leaves the saved state unchanged and only cancels the listener.
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject json = (JSONObject) data;
        String code = json.optString("code");
        if ("A00000".equals(code)) {
            // Both 1 and 0 count as success for the listener; only the saved state tells them
            // apart.
            manager.setVerificationState(1);
            if (listener != null) {
                listener.onSuccess();
            }
        } else if ("P00807".equals(code)) {
            manager.setVerificationState(0);
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            manager.setVerificationState(-1);
            if (listener != null) {
                String message = json.optString("msg");
                listener.onFailure(code, message);
            }
        }
    }

}
