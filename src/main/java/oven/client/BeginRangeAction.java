/*
 * Opens a ranged upload for one key, as a zero-argument Kotlin function object. Invoking it reads
 * the stored access token and resolves the host. It then POSTs the key as a form field to the
 * range-begin endpoint, with the token in the signed query, and blocks until OkHttp returns.
 * VoidCallback handles the response, and OvenUploader.sessionId is overwritten with the
 * prefetcher's resolved value after each call.
 */
package oven.client;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.upload3.DnsPrefetcher;
import app.upload3.UploadCallback;
import feed.prefs.UploadPrefs;
import app.publish.log.HttpUtils;
import app.publish.log.PublishLog;
import app.publish.log.UrlBuilder;
import okhttp3.Request;
import okhttp3.Response;

public final class BeginRangeAction extends Lambda implements Function0 {

    public final String appKey;
    public final String key;
    public final UploadCallback callback;

    public BeginRangeAction(String appKey, String key, UploadCallback callback) {
        super(0);
        this.appKey = appKey;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        // A new prefetcher is made for each call and keyed by appKey; the request is later logged
        // under that appKey.
        DnsPrefetcher dnsPrefetcher = DnsPrefetcher.Companion.create(appKey);
        String accessToken = UploadPrefs.instance.getAccessToken();
        String key = this.key;
        // Both checks throw before any network work if the stored token or the key is null.
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        Intrinsics.checkParameterIsNotNull(key, "key");
        dnsPrefetcher.resolveHost();
        Map queryParams = new LinkedHashMap();
        queryParams.put("accessToken", accessToken);
        Map formParams = new LinkedHashMap();
        formParams.put("key", key);
        // The system property flag.oven.url, when set, replaces the whole base URL; otherwise
        // DebugFlags.enabled chooses between the test host and the production host.
        String buildSignedUrl = UrlBuilder.buildSignedUrl(
                System.getProperty("flag.oven.url", DebugFlags.enabled ?
                        "https://upload-test.example" : "https://upload.example") + "/api/range/begin",
                queryParams);
        Request httpRequest = HttpUtils.INSTANCE.buildPostRequest( buildSignedUrl, formParams, null);
        PublishLog.INSTANCE.logRequest(dnsPrefetcher.appKey, "OvenRequester", httpRequest);
        Response execute;
        try {
            execute = dnsPrefetcher.getOkHttpClient3().newCall(httpRequest).execute();
        } catch (IOException e) {
            // invoke cannot declare IOException, so the exception is rethrown as it is rather than
            // wrapped.
            throw OvenUploader.rethrowUnchecked(e);
        }
        Intrinsics.checkExpressionValueIsNotNull(execute, "okHttpClient.newCall(httpRequest).execute()");
        OvenUploader.sessionId = DnsPrefetcher.Companion.getResolvedIp();
        new VoidCallback(this, appKey).handleResponse(execute);
        return Unit.INSTANCE;
    }
}
