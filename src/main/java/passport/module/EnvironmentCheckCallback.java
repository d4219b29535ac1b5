package passport.module;

import app.http.request.HttpCallback;
import config.CheckEnvResult;
import passport.helper.TraceBuffer;

/**
 * Result of the security environment check (PassportUtils.checkEnvironment2). The parsed
 * CheckEnvResult is traced and handed on unchanged; the request's device id, plain ua, token and
 * app id are kept with it for the trace.
 */
public final class EnvironmentCheckCallback implements HttpCallback {
    public final HttpCallback callback;
    public final String deviceId;
    public final String ua;
    public final String token;
    public final int appId;

    public EnvironmentCheckCallback(HttpCallback callback, String deviceId, String ua, String token, int appId) {
        this.callback = callback;
        this.deviceId = deviceId;
        this.ua = ua;
        this.token = token;
        this.appId = appId;
    }

    @Override
    public void onSuccess(Object result) {
        CheckEnvResult checkEnvResult = (CheckEnvResult) result;
        TraceBuffer.instance.addEntry(checkEnvResult.code, checkEnvResult.msg, "secure_check_env_" + appId);
        if (callback != null) {
            callback.onSuccess(checkEnvResult);
        }
    }

    @Override
    public void onError(Object error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
