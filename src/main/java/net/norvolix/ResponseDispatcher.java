/*
 * Turns a gateway reply into a Response and delivers it to the NetCallback registered under the
 * reply's request id in the static callbacks map. dispatch drops replies with no id or no
 * registered callback, decodes the body, calls onStart, parses the header JSON, then runs
 * onResponse on the callback's Handler if it has one, or else on the calling thread. The shared
 * thread counter also names the threads NamedThreadFactory makes.
 */
package net.norvolix;

import android.os.Handler;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import sdk.kit.push.protocol.nano.GatewayResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线程调度。
 *  
 *
 */
public class ResponseDispatcher {
    public static ConcurrentHashMap<String, Object> callbacks;

    public static AtomicInteger threadCounter;

    static {
        new ArrayDeque<>();

        new ArrayDeque<>();

        callbacks = new ConcurrentHashMap<>();
        threadCounter=new AtomicInteger(0);

        new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedThreadFactory());
    }



    /**
     * timeLog must hold at least two entries, since indexes 0 and 1 are read after the callback's
     * onStart has run.
     */
    public static void dispatch(GatewayResponse resp, long[] timeLog) {
        // 异常检查。
        if (resp == null)
            return;
        String requestId = resp.requestId;
        if (TextUtils.isEmpty(requestId) ||
                !callbacks.containsKey(requestId))
            return;
        long t1 = System.currentTimeMillis();

        String decompressBody = "";

        // 正文
        int bodyEncoding = resp.bodyEncoding;
        try {
            // Encoding 1 takes the body text as is and encoding 2 gunzips bodyBytes; any other
            // value, or null or empty bytes, leaves the body as an empty string.
            if (bodyEncoding == 1) {
                decompressBody = resp.body;
            } else {
                byte[] bodyBytes = resp.bodyBytes;
                if (bodyBytes != null && bodyBytes.length != 0) {
                    if (bodyEncoding == 1) {

                    } else if (bodyEncoding == 2) {
                        if (bodyBytes.length > 0) {
                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            ByteArrayInputStream input = new ByteArrayInputStream(bodyBytes);
                            GZIPInputStream gzip = new GZIPInputStream(input);

                            byte[] buf = new byte[4 * 1024];
                            int n = 0;
                            try {
                                // read returns -1 at end of stream, which ends the loop; each
                                // chunk of up to 4096 bytes is appended to the output.
                                while ((n = gzip.read(buf)) >= 0) {
                                    output.write(buf, 0, n);
                                }
                            } finally {
                                gzip.close();
                            }
                            decompressBody = output.toString();
                        }
                    }
                }
            }
        } catch (IOException e) {

            e.printStackTrace();
            // A corrupt gzip body does not drop the reply: it is still delivered, with this status
            // code replacing the gateway's and an empty body.
            resp.statusCode = ResultCode.RESPONSE_DECOMPRESSED_FAILURE.code;
            decompressBody = "";
        }

        Object cb = callbacks.get(requestId);
        // Values in callbacks must be NetCallback instances; anything else fails this cast with
        // ClassCastException.
        NetCallback callback = (NetCallback) cb;
        // onStart runs on the dispatching thread before the response is built, even when
        // onResponse will be posted to a Handler.
        callback.onStart();

        // 调度时置入的耗时
        long queueConsume = timeLog[0];
        long netConsume = timeLog[1];

        long t2 = System.currentTimeMillis();


        Response.Builder builder = new Response.Builder();

        builder.requestId = requestId;
        builder.statusCode = resp.statusCode;
        builder.body = decompressBody;

        String headers = resp.headers;
        if (!TextUtils.isEmpty(headers)) {
            try {
                JSONObject headersJo = new JSONObject(headers);

                Headers heads = new Headers();
                Iterator<String> iterator = headersJo.keys();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    JSONArray valuesJa = headersJo.getJSONArray(name);
                    List<String> values = new ArrayList<>();
                    for (int i = 0; i < valuesJa.length(); i++) {
                        // Each header value must be a JSON string; other types fail this cast with
                        // ClassCastException, which the JSONException handler does not catch.
                        values.add( (String) valuesJa.get(i));
                    }

                    // Empty names and names with no values are skipped, so {"a":[]} yields an
                    // empty map.
                    if (!TextUtils.isEmpty(name) && !values.isEmpty()) {
                        if (heads.headers == null) {
                            heads.headers = new HashMap<>();
                        }
                        heads.headers.put(name, values);
                    }
                }
                // When the header JSON is malformed, this is never reached and builder.headers
                // keeps its default empty Headers.
                builder.headers = heads;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        final Handler handler = callback.handler;

        final NetCallback target = callback;
        final Response response = new Response(builder);
        if (handler != null) {
            // Posting moves onResponse onto the Handler's thread; target and response are final
            // locals so the anonymous Runnable can capture them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    target.onResponse(response);
                }
            });
        } else {
            callback.onResponse(response);
        }
    }
}
