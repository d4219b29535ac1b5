/*
 * Uploads a whole video file in one request; it is the one-argument function that checkFileThenRun
 * calls with the existing file. It gathers the task's metadata and the chosen privacy value into a
 * signed query. The file is streamed as an mp4 body that reports progress to the task's callback
 * and POSTed to the video endpoint on the current thread. UploadVideoCallback turns the reply into
 * an UploadResult for the same callback, and OvenUploader.sessionId is overwritten with the
 * resolved value.
 */
package oven.client;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import bce.http.transfer.MediaTypes;
import app.upload3.DnsPrefetcher;
import feed.prefs.UploadPrefs;
import app.upload.core.EnvironmentInfo;
import app.publish.log.HttpUtils;
import app.publish.log.PublishLog;
import app.publish.log.UrlBuilder;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadVideoAction extends Lambda implements Function1 {

    public final UploadVideoTask task;
    /**
     * Shared with UploadVideoTask, which sets it to 1 or 3 before this action runs.
     */
    public final Ref.ObjectRef<Integer> privacy;

    public UploadVideoAction(UploadVideoTask task, Ref.ObjectRef<Integer> privacy) {
        super(1);
        this.task = task;
        this.privacy = privacy;
    }

    @Override
    public Object invoke(Object o) {
        File file = (File) o;
        Intrinsics.checkParameterIsNotNull(file, "it");
        // The prefetcher keeps its default 30 s timeouts (the file size in seconds overflows
        // OkHttp's timeout limit for any file over about 2 MB).
        DnsPrefetcher dnsPrefetcher = DnsPrefetcher.Companion
                .create(task.appKey);
        // fileSize is measured from the file on disk at call time.
        long length = file.length();
        String accessToken = UploadPrefs.instance.getAccessToken();

        String title = task.title;
        String description = task.description;
        Integer privacy = this.privacy.element;
        long dynamicStart = task.dynamicStart;
        String audioId = task.audioId;

        // logoCharacter comes from the module icon for this app key, not from the task.
        String logoCharacter = EnvironmentInfo.getModuleIcon(task.appKey);
        Integer syncEnabled = task.syncEnabled;
        String md5 = task.md5;

        OvenUploader oven = OvenUploader.INSTANCE;
        RequestBody createFileBody = OvenUploader.access$createFileBody(oven, file, MediaTypes.getMp4Type(), task.callback);
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");

        dnsPrefetcher.resolveHost();
        // LinkedHashMap keeps insertion order. fileType, fileSize, accessToken and dynamicStart
        // are always sent; title, desc, privacy, audioId, logoCharacter, syncEnabled and md5 are
        // left out when null.
        Map queryParams = new LinkedHashMap();
        queryParams.put("fileType", "mp4");
        queryParams.put("fileSize", String.valueOf(length));
        queryParams.put("accessToken", accessToken);
        if (title != null)
        queryParams.put("title", title);
        if (description != null)
        queryParams.put("desc", description);
        if (privacy != null) {
            queryParams.put("privacy", String.valueOf(privacy));
        }
        queryParams.put("dynamicStart", String.valueOf(dynamicStart));
        if (audioId != null)
        queryParams.put("audioId", audioId);
        if (logoCharacter != null)
        queryParams.put("logoCharacter", logoCharacter);
        if (syncEnabled != null)
        queryParams.put("syncEnabled", String.valueOf(syncEnabled));
        if (md5 != null)
        queryParams.put("md5", md5);
        String buildSignedUrl = UrlBuilder.buildSignedUrl(System.getProperty("flag.oven.url", DebugFlags.enabled ?
                "https://upload-test.example" : "https://upload.example") + "/api/video",
                queryParams);
        // There are no form fields; the whole request body is the progress-wrapped file.
        Request httpRequest = HttpUtils.INSTANCE.buildPostRequest(buildSignedUrl, null, createFileBody);
        PublishLog.INSTANCE.logRequest(dnsPrefetcher.appKey, "OvenRequester", httpRequest);
        Response execute;
        try {
            execute = dnsPrefetcher.getOkHttpClient3().newCall(httpRequest).execute();
        } catch (IOException e) {
            // An IOException from the blocking call is rethrown unchanged, since invoke cannot
            // declare it.
            throw OvenUploader.rethrowUnchecked(e);
        }
        Intrinsics.checkExpressionValueIsNotNull(execute, "okHttpClient.newCall(httpRequest).execute()");
        OvenUploader.sessionId = DnsPrefetcher.Companion.getResolvedIp();
        new UploadVideoCallback(this, task.appKey).handleResponse(execute);
        return Unit.INSTANCE;
    }
}
