/*
 * Handles the parsed reply of xm_sso.action. It traces the result code and the avatarUrl field,
 * then on P01119 starts PassportSignHelper's SSO login with the stored app id and bind type.
 * Otherwise it hands the code to handleLoginResultCode with login type 30. A transport error
 * reports onFailure with empty strings and sends a result pingback.
 */
package passport.thirdparty.webview;

import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;
import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;
import app.device.model.UserInfo2;

public final class SnsLoginCallback implements HttpCallback {
    public final ThirdpartyCallback callback;
    public final String appId;
    public final String bindType;

    public SnsLoginCallback(String appId, String bindType, ThirdpartyCallback callback) {
        this.appId = appId;
        this.bindType = bindType;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        UserInfo2.LoginResponse loginResponse = (UserInfo2.LoginResponse) response;
        TraceBuffer.instance.addEntry(loginResponse.resultCode, loginResponse.avatarUrl, "xm_sso.action");
        if ("P01119".equals(loginResponse.resultCode)) {
            PassportSignHelper.loginByXiaomiSso(appId, bindType, callback);
        } else {
            PassportSignHelper.handleLoginResultCode(30, loginResponse.resultCode, loginResponse.avatarUrl, callback);
        }
    }
    @Override
    public void onError(Object error) {
        callback.onFailure("", "");
        PassportPingback.sendLoginResultPingback("", error, "xm_sso.action");
    }
}
