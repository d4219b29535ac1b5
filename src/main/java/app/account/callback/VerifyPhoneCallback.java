/*
 * Handles a phone verification response, tracing code and msg under verify.action. A00000 copies
 * data.verifyPhoneResult into a StatusInfo stored on the login session holder and reports success.
 * P00223 may carry a nested environment check; when its inner code is G00000 with inner data, the
 * token becomes the manager's session id, the CheckEnvResult is stored, and the failure is
 * reported with G00000 instead of P00223. Other codes report the outer code.
 */
package app.account.callback;

import app.http.request.HttpCallback;
import org.json.JSONObject;
import app.passport.helper.PassportUtilsKt;
import config.CheckEnvResult;
import config.StatusInfo;
import passport.helper.TraceBuffer;
import passport.login.core.LoginSession;

/**
 * Callback for phone verify.
 */

public class VerifyPhoneCallback implements HttpCallback {
    public final ActionListener callback;

    public VerifyPhoneCallback(PassportManager manager, ActionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        String code = PassportUtilsKt.optStringOrEmpty(jsonObject, "code");
        String msg = PassportUtilsKt.optStringOrEmpty(jsonObject, "msg");
        TraceBuffer.instance.addEntry(code, msg, "verify.action");
        if ("A00000".equals(code)) {
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
            JSONObject info = PassportUtilsKt.optJSONObjectSafe(data, "verifyPhoneResult");
            StatusInfo statusInfo = new StatusInfo();
            // Field mapping: newUser to level, toBind to count, name to detail, notAllowBindOld to
            // total, and accoutType to title.
            statusInfo.level = PassportUtilsKt.optIntOrZero(info, "newUser");
            statusInfo.count = PassportUtilsKt.optIntOrZero(info, "toBind");
            PassportUtilsKt.optIntOrZero(info, "bind_type");
            statusInfo.detail = PassportUtilsKt.optStringOrEmpty(info, "name");
            statusInfo.total = PassportUtilsKt.optIntOrZero(info, "notAllowBindOld");
            statusInfo.title = PassportUtilsKt.optStringOrEmpty(info, "accoutType");

            LoginSession.LoginSessionHolder.instance.setDeviceInfo(statusInfo);
            if (callback != null) {
                callback.onSuccess();
            }
        } else if ("P00223".equals(code)) {
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(jsonObject, "data");
            String dataCode = PassportUtilsKt.optStringOrEmpty(data, "code");
            // Example: outer P00223 with data.code G00000 and data.data present reports G00000; if
            // data.data is absent, or data.code is anything else, the report stays P00223.
            if (data != null && "G00000".equals(dataCode)) {
                JSONObject jsonData = PassportUtilsKt.optJSONObjectSafe(data, "data");
                if (jsonData != null) {
                    CheckEnvResult checkEnvInfo = new CheckEnvResult();
                    checkEnvInfo.level = jsonData.optInt("level");
                    checkEnvInfo.authType = jsonData.optInt("auth_type");
                    checkEnvInfo.token = jsonData.optString("token");
                    // The session id is set before the listener hears of the failure.
                    PassportManager.getInstance().setSessionId(checkEnvInfo.token);
                    LoginSession.LoginSessionHolder.instance.setAccountInfo(checkEnvInfo);
                    // Only a fully handled environment check reports the inner code
                    code = dataCode;
                }
            }
            if (null != callback) {
                callback.onFailure(code, msg);
            }
        } else {
            if (null != callback) {
                callback.onFailure(code, msg);
            }
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onCancel();
        }
        // The error is recorded after the listener is cancelled.
        TraceBuffer.instance.recordError(error, "verify.action");
    }
}
