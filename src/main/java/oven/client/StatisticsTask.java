/*
 * Sends one statistics report on whatever thread runs it. The pingback fields from
 * ReportSender.buildPingback(tag) and the task's params are flattened into one string map, posted
 * through StatReporter, and the reply body is logged under the tag. Any throwable along the way
 * becomes a failure result that is logged as a warning instead of escaping run.
 */
package oven.client;

import android.util.Log;
import app.device.DeliverUtils;
import app.net.client2.StatReporter;
import app.publish.log.PublishLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Unit;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class StatisticsTask implements Runnable {
    /**
     * Extra values added after the pingback fields; a key present in both ends with the value from
     * params.
     */
    public final Map<String, String> params;
    /**
     * Passed to buildPingback and used as the log tag for the reply body.
     */
    public final String tag;

    public StatisticsTask(Map<String, String> params, String tag) {
        this.params = params;
        this.tag = tag;
    }

    @Override
    public final void run() {
        Object o;
        Map<String, String> params = this.params;
        try {
            // LinkedHashMap keeps the pingback fields first, in their JSON order, then params. A
            // repeated key keeps its first position but takes the later value.
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (Map.Entry<String, JsonElement> it : new Gson().toJsonTree(ReportSender.INSTANCE.buildPingback(tag)).getAsJsonObject().entrySet()) {
                String key = it.getKey();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(key, "it.key");
                Object o2 = it.getValue();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(o2, "it.value");
                // getAsString needs a single value; a nested JSON object makes it throw, and the
                // whole report is then abandoned through the catch below.
                String asString = ((JsonElement) o2).getAsString();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(asString, "it.value.asString");
                map.put(key, asString);
            }
            for (Map.Entry<String, JsonElement> it : new Gson().toJsonTree(this.params).getAsJsonObject().entrySet()) {
                String key = it.getKey();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(key, "it.key");
                Object o3 = it.getValue();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(o3, "it.value");
                String asString2 = ((JsonElement) o3).getAsString();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(asString2, "it.value.asString");
                map.put(key, asString2);
            }

            Response statResponse = StatReporter.instance.sendStat(map);
            PublishLog publishLog = PublishLog.INSTANCE;
            String str = tag;
            ResponseBody body = statResponse.body();
            String bodyString;
            // A missing body is logged as an empty string.
            if (body == null || (bodyString = body.string()) == null) {
                bodyString = "";
            }
            publishLog.info(str, "StatisticsRepo", bodyString);

            o = Unit.INSTANCE;
        } catch (Throwable e) {
            // Catching Throwable means errors from building the map or sending end here rather
            // than propagating to the thread running the task.
            o = DeliverUtils.failure(e);
        }
        // A failure result's exception is cast to Throwable and logged as a warning.
        Object o4 = o instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) o).exception : null;

        if (o4 != null) {
            String localizedMessage = ((Throwable) o4).getLocalizedMessage();
            if (localizedMessage == null) {
                localizedMessage = "";
            }
            Log.w("runSafe", localizedMessage);
        }
    }
}
