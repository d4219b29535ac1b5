/*
 * Decorates another HttpCallback. Before a reply is forwarded, a "P00223" code has its nested
 * data.data level, token and auth_type stored as a CheckEnvResult on the shared LoginSession.
 * Every reply and every error is then passed on unchanged.
 */
package passport.login;

import app.http.request.HttpCallback;
import app.passport.helper.PassportUtilsKt;
import config.CheckEnvResult;

import org.json.JSONObject;

/**
 * Process secondary verification response for getting verification token.
 */
public class VerifyInfoCallback implements HttpCallback {
    public final HttpCallback delegate;

    public VerifyInfoCallback(PassportLoginManager manager, HttpCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject resp = (JSONObject) response;
        if ("P00223".equals(resp.optString("code"))) {
            JSONObject data = PassportUtilsKt.optJSONObjectSafe(resp, "data");
            data = PassportUtilsKt.optJSONObjectSafe(data, "data");
            // If the nested object is null, authInfo keeps its earlier value.
            if (data != null) {
                CheckEnvResult result = new CheckEnvResult();
                result.level = data.optInt("level");
                result.token = data.optString("token");
                result.authType = data.optInt("auth_type");
                LoginSession.InstanceHolder.instance.authInfo = result;
            }
        }
        // Forwarding happens for every code, including P00223. The delegate must be non-null.
        delegate.onSuccess(resp);
    }

    @Override
    public void onError(Object err) {
        delegate.onError(err);
    }

}
