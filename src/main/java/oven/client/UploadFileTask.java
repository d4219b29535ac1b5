/*
 * Posts a JPEG file to the image endpoint once OvenUploader.checkFileThenRun supplies the file.
 * The access token comes from UploadPrefs, and the body reports progress to the action's
 * ProgressCallback. DnsPrefetcher resolves the host and provides the OkHttp client; the
 * synchronous reply goes to FileUploadCallback. After a response, the resolved IP is saved in
 * OvenUploader.sessionId for later reports.
 */
package oven.client;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import feed.prefs.UploadPrefs;
import app.upload3.DnsPrefetcher;
import bce.http.transfer.MediaTypes;
import app.publish.log.HttpUtils;
import app.publish.log.PublishLog;
import app.publish.log.UrlBuilder;

public final class UploadFileTask extends Lambda implements Function1 {
    public final UploadAction action;

    @Override
    public Object invoke(Object arg) {
        File it = (File) arg;
        if (it != null) {
            DnsPrefetcher prefetcher = DnsPrefetcher.Companion.create(this.action.fileId);
            String accessToken = UploadPrefs.instance.getAccessToken();
            long fileSize = it.length();
            // The body is created before the token check; its progress updates feed
            // ProgressCallback's byte count.
            RequestBody requestBody = OvenUploader.access$createFileBody(OvenUploader.INSTANCE, it, MediaTypes.getJpegType(), this.action.callback);
            // A null stored token throws the Intrinsics exception naming accessToken, and no
            // request is sent.
            if (accessToken != null) {
                prefetcher.resolveHost();
                // Insertion order is kept in the query string: fileType=jpg, accessToken,
                // fileSize. No id parameter is sent on this endpoint.
                Map<String, String> urlParams = new LinkedHashMap<>();
                urlParams.put("fileType", "jpg");
                urlParams.put("accessToken", accessToken);
                urlParams.put("fileSize", String.valueOf(fileSize));
                StringBuilder sb = new StringBuilder();
                // The test host replaces the production host only when DebugFlags.enabled is set.
                String testHost = DebugFlags.enabled ? "https://upload-test.example" : null;
                // A flag.oven.url system property, when set, overrides both the test and
                // production hosts.
                sb.append(System.getProperty("flag.oven.url", testHost == null ? "https://upload.example" : testHost));
                sb.append("/api/image");
                String url = sb.toString();
                Request httpRequest = HttpUtils.INSTANCE.buildPostRequest(UrlBuilder.appendParams(url, urlParams), null, requestBody);
                PublishLog.INSTANCE.logRequest(prefetcher.appKey, "OvenRequester", httpRequest);
                Response response;
                try {
                    // Blocks the calling thread. An IOException leaves unchanged through
                    // sneakyThrow, skipping the sessionId update and the reply handler.
                    response = prefetcher.getOkHttpClient3().newCall(httpRequest).execute();
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(response, "okHttpClient.newCall(httpRequest).execute()");
                // Updated only after a response, so ProgressCallback's reports carry the IP used
                // for this upload.
                OvenUploader.sessionId = DnsPrefetcher.Companion.getResolvedIp();
                new FileUploadCallback(this, this.action.fileId).handleResponse(response);
                return Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "accessToken");
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "it");
        throw null;
    }

    public UploadFileTask(UploadAction action) {
        super(1);
        this.action = action;
    }

    // rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
