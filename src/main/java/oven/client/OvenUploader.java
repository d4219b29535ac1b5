/*
 * Entry point for video uploads, plus shared helpers for the upload actions. uploadVideo checks
 * the SDK environment and wraps the caller's callback in a ProgressCallback. It then runs an
 * UploadAction once ensureAccessToken has a token that stays valid for more than five more
 * minutes. The body builders wrap OkHttp bodies so that byte progress reaches a callback, and the
 * access$ forwarders expose these helpers to the action classes. The static sessionId is shared
 * state that each action overwrites after its request.
 */
package oven.client;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.upload3.ProgressRequestBody;
import app.upload3.UploadCallback;
import app.upload3.UploadResult;
import feed.prefs.UploadPrefs;
import app.upload.core.EnvironmentInfo;
import app.publish.log.PublishLog;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public final class OvenUploader {
    public static final OvenUploader INSTANCE = new OvenUploader();
    /**
     * Written after each request by the range and video actions; it holds whatever
     * DnsPrefetcher.Companion.getResolvedIp() last returned.
     */
    public static String sessionId;

    public final RequestBody createFileBody(File file, MediaType contentType, UploadCallback<?> callback) {
        RequestBody createFileProgressRequestBody = RequestBody.create(contentType, file);
        Intrinsics.checkExpressionValueIsNotNull(createFileProgressRequestBody, "requestBody");
        // ProgressRequestBody wraps the file body so the callback can follow upload progress.
        return new ProgressRequestBody<>(createFileProgressRequestBody, callback);
    }

    public final RequestBody createBytesBody(byte[] bytes, MediaType contentType, UploadCallback<?> callback) {
        // Sends the whole array, from offset 0 for bytes.length bytes; a null array throws here.
        RequestBody createBytesProgressRequestBody = RequestBody.create(contentType, bytes, 0, bytes.length);
        Intrinsics.checkExpressionValueIsNotNull(createBytesProgressRequestBody, "requestBody");
        return new ProgressRequestBody<>(createBytesProgressRequestBody, callback);
    }

    public final void ensureAccessToken(String appKey, Function0<Unit> onReady) {
        // The stored token is reused only if it is non-empty and expires more than 300000 ms (five
        // minutes) from now. For example, expireAt = now + 200000 fails the test and triggers a
        // fetch.
        if ((UploadPrefs.instance.getAccessToken().length() > 0) && (UploadPrefs.instance.getExpireAt() > System.currentTimeMillis() + 300_000L)) {
            onReady.invoke();
            return;
        }
        PublishLog.INSTANCE.info(appKey, "OvenRepo", "accessToken not exist");
        // Any exception thrown by fetchToken skips onReady and propagates to the caller.
        UploadPrefs.instance.setAccessToken(ParamRepo.fetchToken(appKey, true));
        onReady.invoke();
    }

    public final <T> void checkFileThenRun(String filePath, UploadCallback<T> callback, Function1<? super File, Unit> onReady) {
        File file = new File(filePath);
        // Only existence is checked. When the file is missing, onReady never runs and the caller's
        // callback receives "File not exist".
        if (file.exists()) {
            onReady.invoke(file);
        } else {
            callback.onError("File not exist");
        }
    }

    public final void uploadVideo(@NotNull String appKey, @NotNull String filePath, @NotNull UploadCallback<UploadResult> callback) {
        CharSequence moduleName;
        Intrinsics.checkParameterIsNotNull(appKey, "appKey");
        Intrinsics.checkParameterIsNotNull(filePath, "filePath");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        // A missing context, a missing user id, an empty appKey, or a null or empty module name
        // reports "SDK not initialized correctly" without starting an upload.
        if (EnvironmentInfo.getAppContext() == null || EnvironmentInfo.getUserId() == null || appKey.length() == 0 || ((moduleName = EnvironmentInfo.getModuleName(appKey)) == null || moduleName.length() == 0)) {
            callback.onError("SDK not initialized correctly");
        } else {
            long startTime = System.currentTimeMillis();
            // A mutable long cell, starting at 0, that is shared with ProgressCallback.
            Ref.LongRef uploadResp = new Ref.LongRef();
            uploadResp.element = 0L;
            ProgressCallback wrap = new ProgressCallback(appKey, filePath, startTime, callback, uploadResp);
            try {
                ensureAccessToken(appKey, new UploadAction(filePath, wrap, appKey));
            } catch (IllegalStateException e2) {
                callback.onError(String.valueOf(101));
            } catch (Exception e3) {
                Throwable cause = e3.getCause();
                String message = cause != null ? cause.getMessage() : null;
                callback.onError(message != null ? message : "");
            }
        }
    }

    public static final RequestBody access$createFileBody(OvenUploader uploader, File file, MediaType contentType, UploadCallback callback) {
        return uploader.createFileBody(file, contentType, callback);
    }

    public static final RequestBody access$createBytesBody(OvenUploader uploader, byte[] bytes, MediaType contentType, UploadCallback callback) {
        return uploader.createBytesBody(bytes, contentType, callback);
    }

    public static final void access$checkFileThenRun(OvenUploader uploader, String filePath, UploadCallback callback, Function1 onReady) {
        uploader.checkFileThenRun(filePath, callback, onReady);
    }

    // Lets a checked exception pass through a callback that cannot declare it, without wrapping it.
    @SuppressWarnings("unchecked")
    static <E extends Throwable> RuntimeException rethrowUnchecked(Throwable error) throws E {
        // The unchecked cast is erased at runtime, so the original throwable is thrown. The
        // RuntimeException return type only lets callers write throw rethrowUnchecked(e).
        throw (E) error;
    }
}
