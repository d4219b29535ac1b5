/*
 * Handles a phone-verification reply. On code "A00000", the data token is saved on the manager in
 * a slot chosen by actionType. A verifyPhoneResult object, if present, is copied into a StatusInfo
 * on the shared LoginSession, and the listener then gets onSuccess. Other codes give onFailure
 * with the message, and transport errors give onCancel.
 */
package passport.login;

import app.account.callback.ActionListener;
import app.http.request.HttpCallback;
import config.StatusInfo;

import org.json.JSONObject;

public class VerifyPhoneCallback implements HttpCallback {
    public final PassportLoginManager manager;
    public final int actionType;
    public final ActionListener callback;

    public VerifyPhoneCallback(PassportLoginManager manager, int actionType, ActionListener callback) {
        this.manager = manager;
        this.actionType = actionType;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object object) {
        JSONObject response = (JSONObject) object;
        String code = response.optString("code");
        if ("A00000".equals(code)) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                String token = data.optString("token");
                // actionType 4 or 5 sets pendingToken, 2 sets pendingCode, and any other value
                // saves nothing. For example, actionType 3 still reaches onSuccess with no token
                // kept.
                switch (actionType) {
                    case 4:
                    case 5:
                        manager.pendingToken = token;
                        break;
                    case 2:
                        manager.pendingCode = token;
                        break;
                }
                if (data.has("verifyPhoneResult")) {
                    JSONObject info = data.optJSONObject("verifyPhoneResult");
                    if (info != null) {
                        StatusInfo result = new StatusInfo();
                        // Mapping: newUser goes to level, toBind to count, notAllowBindOld to
                        // total, accountType to title and name to detail. Absent ints read as 0.
                        result.level = info.optInt("newUser");
                        result.count = info.optInt("toBind");
                        result.total = info.optInt("notAllowBindOld");
                        info.optInt("bind_type");
                        result.title = info.optString("accountType");
                        result.detail = info.optString("name");
                        LoginSession.InstanceHolder.instance.verifyPhoneResult = result;
                    }
                }
            }
            // onSuccess fires for A00000 even when the data object is missing.
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            String msg = response.optString("msg");
            if (callback != null) {
                callback.onFailure(code, msg);
            }
        }
    }

    @Override
    public void onError(Object object) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
