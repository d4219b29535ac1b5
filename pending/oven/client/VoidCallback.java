package oven.client;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import app.upload3.ApiResponse;
import app.upload3.ResponseHandler;

/**
 * Hands a response that carries no payload to the owner's callback.
 */
public final class VoidCallback extends ResponseHandler<Unit> {
    public final BeginRangeAction owner;

    @Override
    public void onError(@NotNull String msg) {
        if (msg != null) {
            this.owner.callback.onError(msg);
            return;
        }
        g.g.b.i_2.a("msg");
        throw null;
    }

    @Override
    public void onSuccess(@NotNull String jstr) {
        if (jstr != null) {
            Type type = new VoidResultType().getType();
            Object fromJson = new Gson().fromJson(jstr, type);
            g.g.b.i_2.a(fromJson, "Gson().fromJson(jstr, type)");
            ApiResponse rsp = (ApiResponse) fromJson;
            this.owner.callback.onResult(rsp.data);
            return;
        }
        g.g.b.i_2.a("jstr");
        throw null;
    }

    public VoidCallback(BeginRangeAction owner, String fileId) {
        super(fileId);
        this.owner = owner;
    }
}
