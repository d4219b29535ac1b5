/*
 * Handles the reply to one chunk upload for UploadRangeAction. Failures pass the message unchanged
 * to that action's callback. Success JSON is parsed by Gson into an ApiResponse, and its integer
 * data field is passed to onResult.
 */
package oven.client;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import app.upload3.ApiResponse;
import app.upload3.ResponseHandler;

public final class IntResultCallback extends ResponseHandler<Integer> {

    public final UploadRangeAction parent;

    public IntResultCallback(UploadRangeAction parent, String appKey) {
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
        Type type1 = new IntResultType().getType();
        // Parsing through IntResultType keeps the generic type, so data is read as an Integer.
        Object obj = new Gson().fromJson(jstr, type1);
        Intrinsics.checkExpressionValueIsNotNull(obj, "Gson().fromJson(jstr, type)");
        this.parent.callback.onResult(((ApiResponse) obj).data);
    }
}
