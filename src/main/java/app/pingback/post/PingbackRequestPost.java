/*
 * Builds and posts JSON bodies for lists of pingbacks. A one-element list merges each pingback's
 * params with its query params into a JSON object and packs the objects into JSON arrays capped at
 * half the configured body limit, each posted through the inherited sendPost. Larger lists are
 * compressed: keys with the same value in every non-empty pingback go once under cm, the rest go
 * per pingback in order under cu, and cnt holds the entry count, with size estimates reported to
 * the QoS monitor. When no key is shared, the list is cut into slices and sent by recursive calls.
 */
package app.pingback.post;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.device.DeliverUtils;
import k.b.a.d.internal.PingbackConfig;
import k.b.a.d.internal.PingbackPreference;
import pingback.log.PingbackLog;
import pingback.qos.QosHandler;
import pingback.qos.QosMonitor;
import app.plugin.util.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;
import org.velreren.android.pingback.Pingback;

public class PingbackRequestPost extends PingbackPostBatch {
    private static final String TAG = "PingbackManager.PingbackRequestPost";

    /**
     * Byte counts of the fixed JSON punctuation, used to estimate compressed and uncompressed
     * sizes without serialising twice.
     */
    public static final int envelopeSize = "{\"cm\":{},\"cu\":,\"cnt\":\"\"}".getBytes().length;
    public static final int commaSize = ",".getBytes().length;
    public static final int emptyObjectSize = "{}".getBytes().length;
    public static final int emptyArraySize = "[]".getBytes().length;

    public PingbackRequestPost(Pingback pingback) {
        super(pingback);
    }

    @Override
    public void sendPingbacks(@NonNull final List<Pingback> pingbacks,
                              final PingbackCallback callback) {
        // Read once so every sendPost call made by this invocation passes the same value.
        final boolean cacheable = this.cacheable;
        long start = System.nanoTime();
        int size = pingbacks.size();

        if (size == 1) {
            // single pb post
            if (pingbacks.isEmpty()) return;
            // The preference is in kilobytes: the default 500 gives 512000 bytes, and a
            // non-positive stored value falls back to the same.
            int limitSize = PingbackPreference.getInt(DeliverUtils.context, "limit_body_size", 500) * 1024;
            if (limitSize <= 0) limitSize = 500 * 1024;
            // Each array body is capped at half the limit, 256000 bytes with the default.
            final int maxContentSize = limitSize / 2;

            int currentSize = 0;
            List<Pingback> currentList = new LinkedList<>();
            StringBuilder body = new StringBuilder("[");

            for (Pingback pb : pingbacks) {
                // Copies the params so query params can be laid over them, winning on equal keys,
                // without touching the pingback's own map.
                Map<String, String> query = new LinkedHashMap<>(pb.getParams());
                Map<String, String> params = pb.getQueryParams();
                if (params != null && !params.isEmpty()) {
                    query.putAll(params);
                }
                JSONStringer json = null;
                if (!query.isEmpty()) {
                    try {
                        json = new JSONStringer().object();
                        for (Map.Entry<String, String> entry : query.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Null values are written as empty strings before encodeValue is
                            // applied.
                            json.key(key).value(encodeValue((value == null ? "" : value)));
                        }
                        json.endObject();
                    } catch (JSONException e) {
                        PingbackLog.logError(TAG, e);
                        json = null;
                    }
                }
                // A pingback with no keys, or whose JSON failed to build, is left out of every
                // body.
                if (json == null) {
                    PingbackLog.logWarn(TAG, "Empty parameter set found, Skipping...");
                    continue;
                }
                String requestBody = json.toString();
                int msgSize = requestBody.getBytes().length;
                // Oversized messages are skipped only when debug logging is on; otherwise one
                // larger than the cap is still added and ends up posted in an array of its own.
                if (PingbackLog.debugEnabled && msgSize > maxContentSize) {
                    PingbackLog.logWarn(TAG, "Content too large to be posted, dropping...",
                            "(expected: ", maxContentSize, ", actual: ", msgSize, "), ", pb);
                    continue;
                }
                // Flushes before adding when this message would push the array past the cap; the
                // currentList check stops an empty array being sent. E.g. cap 256000, 200000
                // buffered, next 60000: the buffered array is posted and a new one starts with
                // this message.
                if (currentSize + msgSize > maxContentSize && !currentList.isEmpty()) {
                    // 发送之前缓存
                    body.deleteCharAt(body.length() - 1).append("]");
                    sendPost(currentList, callback, body.toString(), cacheable);
                    currentSize = 0;
                    currentList = new LinkedList<>();
                    body = new StringBuilder("[");
                }
                currentSize += msgSize;
                currentList.add(pb);
                body.append(requestBody);
                body.append(",");
            }
            // Posts whatever is still buffered after the loop.
            if (!currentList.isEmpty()) {
                body.deleteCharAt(body.length() - 1).append("]");
                sendPost(currentList, callback, body.toString(), cacheable);
            }
            return;
        }

        // Holds the intersection of key sets: the first non-empty map seeds it and each later one
        // keeps only shared keys.
        Set<String> commonParamKeys = new HashSet<>();
        // 批量请求
        List<Map<String, String>> maps = new ArrayList<>(size);
        for (Pingback pingback : pingbacks) {
            // Query params are copied first and params put over them, so params win on a shared
            // key, the reverse of the single-pingback path; the copy lets later steps strip keys
            // safely.
            Map<String, String> params = pingback == null ? null : new HashMap<>(pingback.getQueryParams());
            if (params != null) params.putAll(pingback.getParams());
            if (params == null || params.isEmpty()) continue;
            if (commonParamKeys.isEmpty()) {
                commonParamKeys.addAll(params.keySet());
            } else {
                commonParamKeys.retainAll(params.keySet());
            }
            maps.add(params);
        }
        // With nothing in common, pingbacks is sent in slices of at most maxBatchSize. For
        // example, 45 items with a size of 20 go as 20, 20 and 5.
        if (commonParamKeys.isEmpty() || maps.isEmpty()) {
            // When the inherited url is null or empty the list is dropped without calling the
            // callback.
            if (!PluginUtils.isNullString(url)) {
                int offset = 0;
                int limit = pingbacks.size();
                // A list no larger than maxBatchSize is split into single items, each taking the
                // single-pingback path; a longer list is cut into maxBatchSize slices that go
                // through this method again.
                int length = limit > PingbackConfig.maxBatchSize ? PingbackConfig.maxBatchSize : 1;
                while (offset < limit) {
                    int end = offset + length;
                    if (end > limit) end = limit;
                    sendPingbacks(pingbacks.subList(offset, end), callback);
                    offset = end;
                }
            }
            return;
        }

        int length = maps.size();
        Map<String, String> commonParams = new HashMap<>(commonParamKeys.size());
        // A key stays common only while every map has the same value for it: the first value seen
        // is stored and a differing one removes the key for good. E.g. maps {a=1,b=2} and
        // {a=1,b=3}: a stays in cm, b goes to cu.
        for (int i = 0; i < length; i++) {
            Map<String, String> params = maps.get(i);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (commonParamKeys.contains(key)) {
                    String storedValue = commonParams.get(key);
                    if (storedValue == null) {
                        commonParams.put(key, value);
                    } else {
                        if (!value.equals(storedValue)) {
                            commonParamKeys.remove(key);
                            commonParams.remove(key);
                        }
                    }
                }
            }
        }

        StringBuilder requestBody = new StringBuilder("{\"");
        requestBody.append("cm").append("\":");
        JSONStringer common = buildJson(commonParams);
        String commonStr = common == null ? "{}" : common.toString();
        requestBody.append(commonStr).append(",");
        // Bytes of the common object's contents without its braces.
        int commonSize = byteLength(commonStr) - emptyObjectSize;

        requestBody.append("\"").append("cu").append("\":[");
        int uniqueSize = 0;
        for (int i = 0; i < length; i++) {
            Map<String, String> map = maps.get(i);
            // Strips common keys from each copied map so cu carries only what differs; an emptied
            // map is written as {}.
            map.keySet().removeAll(commonParams.keySet());
            String mapStr = "{}";
            if (!map.isEmpty()) {
                JSONStringer str = buildJson(map);
                if (str != null) {
                    mapStr = str.toString();
                }
            }
            requestBody.append(mapStr).append(",");
            uniqueSize += byteLength(mapStr);
        }
        // Commas between the cu entries, e.g. 3 entries need 2.
        uniqueSize += (length - 1) * commaSize;
        // Swaps the last comma for the closing bracket and adds cnt, the number of maps, as a
        // string.
        requestBody.deleteCharAt(requestBody.length() - 1).append("]")
                .append(",\"").append("cnt").append("\":\"").append(length).append("\"")
                .append("}");

        String content = requestBody.toString();
        long timecost = (System.nanoTime() - start) / 1000;
        // Estimated compressed size: envelope, common contents, cu entries with their brackets and
        // commas, and the digits of cnt.
        int requestSize = envelopeSize + commonSize + uniqueSize + emptyArraySize + byteLength(String.valueOf(length));
        // Estimated uncompressed size: the common contents repeated for each entry, plus the
        // unique entries, brackets and one comma per entry.
        int originSize = commonSize * length + uniqueSize + emptyArraySize + length * commaSize;
        // requestSize over originSize scaled by 100000, widened to long before multiplying; e.g.
        // 600 against 1000 gives 60000.
        int ratio = (int) ((long) requestSize * 1000 * 100 / originSize);
        QosMonitor monitor = QosMonitor.getInstance();
        int costMicros = (int) timecost;
        if (monitor.enabled) {
            Handler handler = QosMonitor.handler;
            // Reuses a pooled CompressMessage when one is available, otherwise allocates one, and
            // posts it to the monitor's handler as message 4.
            QosHandler.CompressMessage event = QosHandler.CompressMessage.POOL.acquire();
            if (event == null) {
                event = new QosHandler.CompressMessage(length, originSize, requestSize, costMicros, ratio);
            } else {
                event.set(length, originSize, requestSize, costMicros, ratio);
            }
            handler.sendMessage(handler.obtainMessage(4, event));
        }
        // The whole original list goes out in one request with the compressed body.
        sendPost(pingbacks, callback, content, cacheable);
    }

    /**
     * Uses the platform default charset, as the size constants do.
     */
    public static int byteLength(String value) {
        return value.getBytes().length;
    }

    /**
     * Serialises the map as one JSON object with nulls written as empty strings; the result is
     * null if opening the object fails, and a partly built stringer if a later step throws.
     */
    @Nullable
    public final JSONStringer buildJson(Map<String, String> map) {
        JSONStringer json = null;
        try {
            json = new JSONStringer().object();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                json.key(key).value(encodeValue((value == null ? "" : value)));
            }
            json.endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
