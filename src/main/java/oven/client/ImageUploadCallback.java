/*
 * Handles the reply to ImageFileUploader's request. Error messages go to the action's progress
 * callback. A successful JSON body is parsed with Gson into an ApiResponse, whose data is passed
 * to onResult.
 */
package oven.client;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

import app.upload3.ApiResponse;
import app.upload3.ResponseHandler;
import app.upload3.UploadResult;

public final class ImageUploadCallback extends ResponseHandler<UploadResult> {
    public final ImageFileUploader owner;

    @Override
    public void onError(@NotNull String msg) {
        if (msg != null) {
            this.owner.action.progress.onError(msg);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "msg");
        throw null;
    }

    @Override
    public void onSuccess(@NotNull String jstr) {
        if (jstr != null) {
            // ImageResultType keeps the generic argument, so Gson builds data as an UploadResult
            // rather than a generic map.
            Type type = new ImageResultType().getType();
            Object fromJson = new Gson().fromJson(jstr, type);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fromJson, "Gson().fromJson(jstr, type)");
            ApiResponse rsp = (ApiResponse) fromJson;
            this.owner.action.progress.onResult(rsp.data);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "jstr");
        throw null;
    }

    public ImageUploadCallback(ImageFileUploader owner, String fileId) {
        super(fileId);
        this.owner = owner;
    }
}
