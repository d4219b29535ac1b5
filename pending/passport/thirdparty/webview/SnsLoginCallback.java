package passport.thirdparty.webview;

import passport.helper.TraceBuffer;
import passport.pingback.PassportPingback;
import app.http.request.HttpCallback;
import app.http.request.PassportSignHelper;
import app.passport.sdk.model.UserInfo;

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
        UserInfo.LoginResponse loginResponse = (UserInfo.LoginResponse) response;
        TraceBuffer.INSTANCE.recordResult(loginResponse.resultCode, loginResponse.msg, "xm_sso.action");
        if ("P01119".equals(loginResponse.resultCode)) {
            PassportSignHelper.loginByXiaomiSso(appId, bindType, callback);
        } else {
            PassportSignHelper.handleLoginResultCode(30, loginResponse.resultCode, loginResponse.msg, callback);
        }
    }
    @Override
    public void onError(Object error) {
        callback.onFailure("", "");
        PassportPingback.sendLoginResultPingback("", error, "xm_sso.action");
    }
}
