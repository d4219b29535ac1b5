/*
 * Handles the outcome of one passport request. A success goes to the request's own callback. A
 * failure either resends the request to a cached IP or reports the error. The resend needs an
 * empty real url, the retry preference turned on and a non-empty cached IP; otherwise the
 * callback's onError runs and the proxy logs the error.
 */
package app.passport.http.api;

import app.device.util2.SessionHelper;
import app.http.request.HttpRequest;
import app.http.SimpleCallback;
import app.http.request.ParamCallback;
import passport.helper.LogUtil;
import passport.helper.PassportUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：请求失败时，按配置使用缓存的 IP 重试，否则回调错误
 */
public class RetryingFailureCall extends SimpleCallback {

    public final PassportHttpProxy client;
    public final HttpRequest request;
    /**
     * realUrl as given at construction; whether it is empty decides if a failure may be retried.
     */
    public final String url;
    /** The reply's headers, set before onSuccess. */
    public Map<String, List<String>> headers;


    public RetryingFailureCall(PassportHttpProxy client, HttpRequest request, String realUrl) {
        this.client = client;
        this.request = request;
        url = realUrl;
    }

    /** The parsed reply goes on to the request's own callback; a ParamCallback also gets the headers. */
    @Override
    public void onSuccess(Object response) {
        if (request.callback instanceof ParamCallback) {
            ((ParamCallback) request.callback).handle(response, headers != null ? headers : new HashMap<>());
        } else if (request.callback != null) {
            request.callback.onSuccess(response);
        }
    }

    @Override
    public void onError(Exception e) {
        client.logResponseError(request.url, e);
        // All three conditions must hold. On a resend, this failure is neither passed to the
        // callback nor logged through logError.
        if (PassportUtils.isEmptyOrNull(url) && SessionHelper.getBooleanPref("SP_KEY_PASSPORT_RETRY",
                false, "default_sharePreference")) {
            String ip = SessionHelper.getStringPref("KEY_DNS_IP",
                    "", "com.iqiyi.passportsdk.SharedPreferences");
            if (!PassportUtils.isEmptyOrNull(ip)) {
                LogUtil.log("PBHttpProxy", String.format("retry ip is %1$s and url is %2$s", ip, request.url));
                // The count is reset before the request is resent to the cached IP, so the resent
                // request starts from zero.
                request.retryCount = 0;
                client.send(request, ip);
                return;
            }
        }

        // The callback may be null, but the error is still logged, and always after the callback
        // has run.
        if (request.callback != null) {
            request.callback.onError(e);
        }
        client.logError(request.toString(), e);
    }
}
