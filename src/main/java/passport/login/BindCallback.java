/*
 * Handles the JSON reply of a bind request and maps it onto an ActionListener. An empty code means
 * cancel. A code that the manager's isValidToken accepts forces a logout and then a failure
 * report. Any other code counts as success, and the data string is applied as the login cookie
 * first.
 */
package passport.login;

import app.account.callback.ActionListener;
import app.device.util2.SessionHelper;
import app.http.request.HttpCallback;
import passport.helper.PassportUtils;

import org.json.JSONObject;

public class BindCallback implements HttpCallback {
    public final PassportLoginManager manager;
    public final ActionListener callback;
    public final String prefKey;

    public BindCallback(PassportLoginManager manager, ActionListener callback, String prefKey) {
        this.manager = manager;
        this.callback = callback;
        this.prefKey = prefKey;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject response = (JSONObject) object;
        String code = response.optString("code");
        if (PassportUtils.isEmptyOrNull(code)) {
            if (callback != null) {
                callback.onCancel();
            }
        } else if (manager.isValidToken(code)) {
            manager.logout(true);
            if (callback != null) {
                // The current time is saved under prefKey on both the failure and success paths,
                // but only when a listener exists.
                SessionHelper.saveLongPref(prefKey, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                String msg = response.optString("msg");
                callback.onFailure(code, msg);
            }
        } else  {
            String data = response.optString("data");
            // success
            if (!PassportUtils.isEmptyOrNull(data)) {
                // The cookie update does not depend on the listener being present.
                manager.updateLoginCookie(data);
            }
            if (callback != null) {
                SessionHelper.saveLongPref(prefKey, System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
                callback.onSuccess();
            }
        }
    }

    @Override
    public void onError(Object object) {
        // A transport error is reported as a cancel, the same as an empty code.
        if (callback != null) {
            callback.onCancel();
        }
    }

}
