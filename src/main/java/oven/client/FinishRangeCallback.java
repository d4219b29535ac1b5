/*
 * Turns the finish-range response into an UploadResult. Error messages pass straight to the owning
 * FinishRangeAction's callback. Success JSON is parsed with Gson as an ApiResponse, and only its
 * data field is delivered through onResult.
 */
package oven.client;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import app.upload3.ApiResponse;
import app.upload3.ResponseHandler;
import app.upload3.UploadResult;

public final class FinishRangeCallback extends ResponseHandler<UploadResult> {

    public final FinishRangeAction parent;

    public FinishRangeCallback(FinishRangeAction parent, String appKey) {
        super(appKey);
        this.parent = parent;
    }

    @Override
    public void onError(@NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        this.parent.callback.onError(msg);
    }

    @Override
    public void onSuccess(@NotNull String jstr) {
        Intrinsics.checkParameterIsNotNull(jstr, "jstr");
        Type type1 = new FinishRangeResultType().getType();
        // The TypeToken keeps the generic ApiResponse of UploadResult type, which a plain class
        // literal would erase.
        Object obj = new Gson().fromJson(jstr, type1);
        Intrinsics.checkExpressionValueIsNotNull(obj, "Gson().fromJson(jstr, type)");
        this.parent.callback.onResult(((ApiResponse) obj).data);
    }
}
