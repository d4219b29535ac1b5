/*
 * Groups pingbacks that share one path and posts them as JSON arrays inside form-encoded bodies.
 * The constructor seeds the list with a head pingback. send cuts the list into slices of at most
 * PingbackConfig.maxBatchSize. sendPingbacks turns each pingback in a slice into a JSON object and
 * packs the objects into bodies under a byte limit. sendPost then performs the POST and hands the
 * result to handleResponse from PingbackSender. The public fields url, cacheable and pingbacks are
 * read when sending starts.
 */
package app.pingback.post;

import android.support.annotation.NonNull;

import app.device.DeliverUtils;
import app.http.HttpRequest;
import app.http.RequestBody;
import k.b.a.d.internal.PingbackConfig;
import k.b.a.d.internal.PingbackPreference;
import app.plugin.util.PluginUtils;
import pingback.log.PingbackLog;
import pingback.qos.QosMonitor;
import app.pingback.util2.DeviceUtils;

import org.json.JSONException;
import org.json.JSONStringer;
import org.velreren.android.pingback.Pingback;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 消息合并，目前只处理相同的url
 */
public class PingbackPostBatch extends PingbackSender
{
    /**
     * Taken from the head pingback; send posts nothing while PluginUtils.isNullString reports it
     * empty.
     */
    public String url;
    /**
     * Copied from the head pingback's isParamsPending.
     */
    public boolean cacheable;
    public List<Pingback> pingbacks;

    /**
     * HTTP SENDING
     *
     * @param pingbackList 消息列表
     * @param body         待发送的消息内容，json格式
     */
    public void sendPost(List<Pingback> pingbackList, PingbackCallback cb, String body, boolean cacheable)
    {
        // Works on a local copy, so the rn parameter is never added to the field itself.
        String url = this.url;
        String sessionId = DeviceUtils.getSessionId();
        String rn = sessionId + "_" + System.currentTimeMillis();
        // Uses & when a query string already exists, so "/log?a=1" becomes
        // "/log?a=1&rn=<sessionId>_<millis>".
        url += (url.contains("?") ? "&rn=" : "?rn=") + rn;

        // The QoS event is recorded only while the monitor is enabled, before the request is
        // built.
        QosMonitor qosMonitor = QosMonitor.getInstance();
        if (qosMonitor.enabled) {
            qosMonitor.recordEvent(0, 10, 1);
        }

        HttpRequest.Builder<Object> builder = new HttpRequest.Builder<Object>();
        builder.addHeader("User-Agent", userAgent);
        // Response caching is always off.
        builder.url = url;
        builder.method = HttpRequest.HttpMethod2.POST;
        builder.cacheEnabled = false;
        builder.responseType = Object.class;
        // The JSON array follows msg= unencoded as a whole; only values containing & or + were
        // URL-encoded earlier by encodeValue.
        builder.body = new RequestBody<>("msg=" + body, "application/x-www-form-urlencoded",
                RequestBody.BodyType.STRING_BODY);
        HttpRequest<Object> request = builder.build();
        // Passes the pingbacks carried by this body, together with the result of execute, to the
        // inherited handleResponse.
        handleResponse(pingbackList, request.execute(), cb);
    }

    @Override
    public final void send(PingbackCallback cb)
    {
        if (PluginUtils.isNullString(url)) {
            return;
        }
        // With 25 pingbacks and maxBatchSize 10, the loop sends the slices [0,10), [10,20) and
        // [20,25).
        int count = pingbacks.size(), limit = PingbackConfig.maxBatchSize, index = 0;

        while (index < count) {
            int last = index + limit;
            if (last > count) {
                last = count;
            }
            // subList is a view backed by pingbacks, so that list must not be structurally changed
            // while a slice is being sent.
            sendPingbacks(pingbacks.subList(index, last), cb);
            index = last;
        }
    }

    /**
     * 按照大小限制，对消息进行合并，如果过大，则新拆一条合并
     *
     * @param pingbackList 单批次实际发送的消息
     */
    public void sendPingbacks(@NonNull List<Pingback> pingbackList, PingbackCallback cb)
    {
        if (pingbackList.isEmpty()) {
            return;
        }
        boolean isCacheable = cacheable;
        // The preference is in kilobytes, so the default of 500 gives 512000 bytes; a zero or
        // negative value falls back to 512000 below.
        int limitSize = PingbackPreference.getInt(DeliverUtils.getContext(), "limit_body_size", 500) * 1024;
        if (limitSize <= 0) {
            limitSize = 512 * 1000;// 500K, whole body should be below this value.
        }

        // Each body is capped at half the limit, so with the default a chunk holds at most 256000
        // bytes of JSON.
        limitSize = limitSize / 2;

        int chunkSize = 0;
        StringBuilder sb = new StringBuilder("[");
        List<Pingback> iterateList = new LinkedList<>();
        for (Pingback pingback : pingbackList) {
            boolean notEmpty = false;
            JSONStringer encryptParam = null;
            // Building a new LinkedHashMap keeps parameter order and lets query params be merged
            // in, with their values replacing params under the same key.
            Map<String, String> param = new LinkedHashMap<>(pingback.getParams());
            Map<String, String> queryParams = pingback.getQueryParams();
            if (queryParams != null && !queryParams.isEmpty()) {
                param.putAll(queryParams);
            }
            if (!param.isEmpty()) {
                notEmpty = true;
            }
            if (notEmpty) {
                try {
                    JSONStringer jsonStringer = new JSONStringer();
                    jsonStringer = jsonStringer.object();
                    for (Map.Entry<String, String> en : param.entrySet()) {
                        String key = en.getKey();
                        String value = en.getValue();
                        // A null value is written as an empty string.
                        jsonStringer = jsonStringer.key(key).value(encodeValue(value == null ? "" : value));
                    }
                    jsonStringer = jsonStringer.endObject();
                    encryptParam = jsonStringer;
                } catch (JSONException ex) {
                    PingbackLog.logError("PingbackManager.PingbackRequestPost", ex);
                }
            }
            // encryptParam stays null when the merged map is empty or when JSON building threw, so
            // such pingbacks are never sent.
            if (encryptParam == null) {
                PingbackLog.logWarn("PingbackManager.PingbackRequestPost", "Empty parameter set found, Skipping...");
                continue;
            }
            String pingbackContent = encryptParam.toString();
            // Measures only the object itself with the default charset; the brackets and commas
            // added around it are not counted.
            int paramLen = pingbackContent.getBytes().length;

            // When debug logging is off, an oversized pingback is not dropped; the check below
            // puts it in a chunk of its own.
            if (PingbackLog.debugEnabled && paramLen > limitSize) {
                PingbackLog.logWarn("PingbackManager.PingbackRequestPost", "Content too large to be posted, dropping...",
                        "(expected: ", limitSize, ", actual: ", paramLen, "), ", pingback);
                continue;
            }

            // With a 256000-byte limit, a chunk already at 200000 bytes and a next object of 60000
            // bytes, the current chunk is posted and a new chunk starts at 60000. A chunk is never
            // posted empty.
            if (chunkSize + paramLen > limitSize && !iterateList.isEmpty()) {
                // Replaces the trailing comma, turning "[a,b," into "[a,b]".
                sb.deleteCharAt(sb.length() - 1).append("]");
                sendPost(iterateList, cb, sb.toString(), isCacheable);

                chunkSize = 0;
                sb = new StringBuilder("[");
                iterateList = new LinkedList<>();
            }
            chunkSize += paramLen;
            iterateList.add(pingback);
            sb.append(pingbackContent).append(",");
        }
        // Posts whatever is left after the loop, because the flush inside the loop only runs when
        // the next object would not fit.
        if (!iterateList.isEmpty()) {
            sb.deleteCharAt(sb.length() - 1).append("]");
            sendPost(iterateList, cb, sb.toString(), isCacheable);
        }
    }

    /**
     * The head pingback fixes the url and cacheable for the whole batch.
     */
    public PingbackPostBatch(Pingback head)
    {
        this.url = head.getPath();
        this.cacheable = head.isParamsPending();
        this.pingbacks = new LinkedList<>();
        pingbacks.add(head);
    }

    /**
     * Only values containing & or + are URL-encoded; all other values are returned unchanged.
     */
    public String encodeValue(String value)
    {
        if (value.contains("&") || value.contains("+")) {
            return PluginUtils.urlEncode(value);
        }
        return value;
    }
}
