/*
 * Uploads one byte range of a ranged upload. Invoking it wraps the chunk bytes in a progress body
 * with the zip media type. The token and range bounds go in the signed query and the key in the
 * form, and the request is POSTed to the range endpoint on the current thread. IntResultCallback
 * hands the reply's integer data to the callback, and OvenUploader.sessionId is overwritten with
 * the resolved value.
 */
package oven.client;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import bce.http.transfer.MediaTypes;
import app.upload3.DnsPrefetcher;
import app.upload3.UploadCallback;
import feed.prefs.UploadPrefs;
import app.publish.log.HttpUtils;
import app.publish.log.PublishLog;
import app.publish.log.UrlBuilder;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadRangeAction extends Lambda implements Function0 {

    public final String appKey;
    /**
     * Passed with uploadId to DnsPrefetcher.create; this is separate from the static
     * OvenUploader.sessionId, which invoke overwrites.
     */
    public final long sessionId;
    public final String uploadId;
    public final String key;
    public final long rangeStart;
    public final long rangeEnd;
    /**
     * Sent whole as the request body; the range bounds are sent separately and are not checked
     * against its length.
     */
    public final byte[] chunkData;
    public final UploadCallback callback;

    public UploadRangeAction(String appKey, long sessionId, String uploadId, String key, long rangeStart, long rangeEnd, byte[] chunkData, UploadCallback callback) {
        super(0);
        this.appKey = appKey;
        this.sessionId = sessionId;
        this.uploadId = uploadId;
        this.key = key;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.chunkData = chunkData;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        DnsPrefetcher dnsPrefetcher = DnsPrefetcher.Companion
                .create(appKey, sessionId, uploadId);

        String accessToken = UploadPrefs.instance.getAccessToken();
        String key = this.key;
        long rangeStart = this.rangeStart;
        long rangeEnd = this.rangeEnd;
        OvenUploader oven = OvenUploader.INSTANCE;
        byte[] chunkData = this.chunkData;
        // The body is built before the null checks, so a null chunkData fails here first.
        RequestBody createBytesBody = OvenUploader.access$createBytesBody(oven, chunkData, MediaTypes.getZipType(), callback);
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        Intrinsics.checkParameterIsNotNull(key, "key");
        dnsPrefetcher.resolveHost();
        Map queryParams = new LinkedHashMap();
        queryParams.put("accessToken", accessToken);
        // The bounds are sent as decimal strings: rangeStart 0 and rangeEnd 1048575 become s=0 and
        // e=1048575.
        queryParams.put("s", String.valueOf(rangeStart));
        queryParams.put("e", String.valueOf(rangeEnd));
        Map formParams = new LinkedHashMap();
        formParams.put("key", key);
        // The flag.oven.url system property overrides the base URL; otherwise DebugFlags.enabled
        // selects the test host or the production host.
        String buildSignedUrl = UrlBuilder.buildSignedUrl(System.getProperty("flag.oven.url", DebugFlags.enabled ?
                "https://upload-test.example" : "https://upload.example") + "/api/range",
                queryParams);
        // The same callback receives upload progress through the body and the parsed result
        // through IntResultCallback.
        Request httpRequest = HttpUtils.INSTANCE.buildPostRequest(buildSignedUrl, formParams, createBytesBody);
        PublishLog.INSTANCE.logRequest(dnsPrefetcher.appKey, "OvenRequester", httpRequest);
        Response execute;
        try {
            execute = dnsPrefetcher.getOkHttpClient3().newCall(httpRequest)
                    .execute();
        } catch (IOException e) {
            // An IOException from the blocking call is rethrown unchanged through
            // rethrowUnchecked.
            throw OvenUploader.rethrowUnchecked(e);
        }
        Intrinsics.checkExpressionValueIsNotNull(execute, "okHttpClient.newCall(httpRequest).execute()");
        OvenUploader.sessionId = DnsPrefetcher.Companion
                .getResolvedIp();
        new IntResultCallback(this, appKey).handleResponse(execute);
        return Unit.INSTANCE;
    }
}
