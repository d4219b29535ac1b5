/*
 * Handles a reply whose payload carries no useful value. Error messages go to the owner's
 * callback. A successful JSON body is parsed with Gson into an ApiResponse, whose data is passed
 * to the owner's onResult.
 */
package oven.client;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import app.upload3.ApiResponse;
import app.upload3.ResponseHandler;

public final class VoidCallback extends ResponseHandler<Unit> {
    public final BeginRangeAction owner;

    @Override
    public void onError(@NotNull String msg) {
        if (msg != null) {
            this.owner.callback.onError(msg);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "msg");
        throw null;
    }

    @Override
    public void onSuccess(@NotNull String jstr) {
        if (jstr != null) {
            // VoidResultType keeps the generic argument ApiResponse of Unit for Gson, which a
            // class literal would lose.
            Type type = new VoidResultType().getType();
            Object fromJson = new Gson().fromJson(jstr, type);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fromJson, "Gson().fromJson(jstr, type)");
            ApiResponse rsp = (ApiResponse) fromJson;
            this.owner.callback.onResult(rsp.data);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "jstr");
        throw null;
    }

    public VoidCallback(BeginRangeAction owner, String fileId) {
        super(fileId);
        this.owner = owner;
    }
}
