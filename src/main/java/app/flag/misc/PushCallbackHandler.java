/*
 * Handles push-notification callbacks: a notification click launches a coroutine that runs
 * ReportExInfoJob with the message's ExInfo and raw JSON. redirect opens the in-app page for the
 * push's type and id, read from the ExInfo's BizParams, falling back to 0 or null when they are
 * absent.
 */
package app.flag.misc;

import app.device.util2.AppLog;

import app.link.AppLinkNavigator;

import app.passport.helper.PassportUtilsKt;

import com.google.gson.Gson;
import com.iqiyi.pizza.message.push.BizParams;
import com.iqiyi.pizza.message.push.ExInfo;
import com.iqiyi.pizza.message.push.ExtendParams;
import com.iqiyi.pizza.message.push.PizzaPushCallBack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PushCallbackHandler implements PizzaPushCallBack {

    /**
     * Single shared handler instance.
     */
    public static final PushCallbackHandler INSTANCE = new PushCallbackHandler();

    @Override
    public void onNotificationClick(@Nullable Long msgId, @NotNull ExInfo exInfo, @NotNull String rawJson) {
        if (exInfo == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "exInfo");
            throw null;
        }
        if (rawJson == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "exJson");
            throw null;
        }
        // msgId is not passed on; the report runs in a launched coroutine, not on the calling
        // thread.
        PassportUtilsKt.launchDefault(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> {
            new ReportExInfoJob(scope, exInfo, rawJson).reportExInfo();
            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Opens the in-app page for the pushed message's type and id.
     */
    public final void redirect(ExInfo exInfo, String rawJson) {
        BizParams bizParams = exInfo.getBizParams();
        Integer bizSubId;
        int type;
        // Example: a sub-id of 3 gives type 3; a missing BizParams or a null sub-id gives type 0.
        if (bizParams != null && (bizSubId = bizParams.getBizSubId()) != null) {
            type = bizSubId;
        } else {
            type = 0;
        }
        BizParams idParams = exInfo.getBizParams();
        String id = idParams != null ? idParams.getBizParams() : null;
        Object result;
        // A Gson parse error is caught and stored as a kotlin Result failure, so malformed extend
        // JSON yields null params instead of an exception.
        try {
            BizParams extendSource = exInfo.getBizParams();
            String extendJson;
            if (extendSource != null) {
                extendJson = extendSource.getBizExtendParams();
            } else {
                extendJson = null;
            }
            ExtendParams parsed;
            if (extendJson != null) {
                parsed = (ExtendParams) (new Gson()).fromJson(extendJson, ExtendParams.class);
            } else {
                parsed = null;
            }
            result = parsed;
        } catch (Throwable throwable) {
            result = kotlin.ResultKt.createFailure(throwable);
        }

        ExtendParams params = (ExtendParams) (result instanceof kotlin.Result.Failure ? null : result);
        AppLinkNavigator.openPush$default(AppLinkNavigator.INSTANCE, type, id, null, 4);
        AppLog.debug(PushCallbackHandler.class, "toRedirect, type: " + type + ", id: " + id + "}");
    }

    /**
     * Static forwarder that calls the instance redirect on the given handler.
     */
    public static final void redirect(PushCallbackHandler handler, ExInfo exInfo, String rawJson) {
        handler.redirect(exInfo, rawJson);
    }
}
