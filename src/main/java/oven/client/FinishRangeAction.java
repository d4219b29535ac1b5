/*
 * Closes a ranged upload. It follows the same request flow as BeginRangeAction, but the form
 * carries both key and redirect, and the target is the range-finish endpoint. The blocking
 * response goes to FinishRangeCallback, which turns it into an UploadResult for the caller's
 * callback. OvenUploader.sessionId is overwritten with the resolved value afterwards.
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

public final class FinishRangeAction extends Lambda implements Function0 {

    public final String appKey;
    public final String key;
    public final String redirect;
    public final UploadCallback callback;

    public FinishRangeAction(String appKey, String key, String redirect, UploadCallback callback) {
        super(0);
        this.appKey = appKey;
        this.key = key;
        this.redirect = redirect;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        DnsPrefetcher dnsPrefetcher = DnsPrefetcher.Companion.create(appKey);
        String accessToken = UploadPrefs.instance.getAccessToken();
        String key = this.key;
        String redirect = this.redirect;
        // Token, key and redirect must all be non-null; any null throws here, before the host is
        // resolved or a request is built.
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(redirect, "redirect");
        dnsPrefetcher.resolveHost();
        // LinkedHashMap keeps insertion order, so the query and form fields are passed on in the
        // order they are put.
        Map queryParams = new LinkedHashMap();
        queryParams.put("accessToken", accessToken);
        Map formParams = new LinkedHashMap();
        formParams.put("key", key);
        formParams.put("redirect", redirect);
        // The base URL comes from the flag.oven.url system property first; otherwise
        // DebugFlags.enabled picks the test host or the production host.
        String buildSignedUrl = UrlBuilder.buildSignedUrl(
                System.getProperty("flag.oven.url", DebugFlags.enabled ?
                        "https://upload-test.example" : "https://upload.example") + "/api/range/finish",
                queryParams);
        Request httpRequest = HttpUtils.INSTANCE.buildPostRequest(buildSignedUrl, formParams, null);
        PublishLog.INSTANCE.logRequest(dnsPrefetcher.appKey, "OvenRequester", httpRequest);
        Response execute;
        try {
            // execute() blocks the calling thread until a response or an IOException arrives.
            execute = dnsPrefetcher.getOkHttpClient3().newCall(httpRequest).execute();
        } catch (IOException e) {
            throw OvenUploader.rethrowUnchecked(e);
        }
        Intrinsics.checkExpressionValueIsNotNull(execute, "okHttpClient.newCall(httpRequest).execute()");
        OvenUploader.sessionId = DnsPrefetcher.Companion.getResolvedIp();
        new FinishRangeCallback(this, appKey).handleResponse(execute);
        return Unit.INSTANCE;
    }
}
