/*
 * Result callback for the disable-tip request sent by LoginManager.disableTips; on success it
 * casts the response data to a JSONObject.
 */
package passport.login.core;

import app.http.request.HttpCallback;
import org.json.JSONObject;

public class DisableTipCallback implements HttpCallback {

    public DisableTipCallback(LoginManager manager) {
        super();
    }

    @Override
    public void onError(Object error) {
    }
    
    @Override
    public void onSuccess(Object data) {
        JSONObject response = (JSONObject) data;
    }
    
}
