/*
 * Turns the video upload reply into an UploadResult for the task's callback. Error messages pass
 * through unchanged. Success JSON is parsed with Gson as an ApiResponse, and only its data field
 * goes to onResult.
 */
package oven.client;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import app.upload3.ApiResponse;
import app.upload3.ResponseHandler;
import app.upload3.UploadResult;

public final class UploadVideoCallback extends ResponseHandler<UploadResult> {

    public final UploadVideoAction parent;

    public UploadVideoCallback(UploadVideoAction parent, String appKey) {
        super(appKey);
        this.parent = parent;
    }

    @Override
    public void onError(@NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        this.parent.task.callback.onError(msg);
    }

    @Override
    public void onSuccess(@NotNull String jstr) {
        Intrinsics.checkParameterIsNotNull(jstr, "jstr");
        Type type1 = new VideoResultType().getType();
        // VideoResultType keeps the generic ApiResponse of UploadResult type for Gson, which a
        // class literal would erase.
        Object obj = new Gson().fromJson(jstr, type1);
        Intrinsics.checkExpressionValueIsNotNull(obj, "Gson().fromJson(jstr, type)");
        this.parent.task.callback.onResult(((ApiResponse) obj).data);
    }
}
