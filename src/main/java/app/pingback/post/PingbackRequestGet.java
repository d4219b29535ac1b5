/*
 * Sends one pingback as a GET request: the pingback's URL gets an rn value made of the device
 * session id and the current time, and its parameters are URL-encoded and added as request params.
 * The request runs synchronously through execute, and its result, failures included, goes to the
 * inherited handleResponse as a one-element list.
 */
package app.pingback.post;

import app.http.HttpRequest;
import app.http.HttpResponse;
import app.pingback.util2.DeviceUtils;
import pingback.qos.QosMonitor;
import app.plugin.util.PluginUtils;

import java.util.Collections;
import java.util.Map;

import org.velreren.android.pingback.Pingback;

public class PingbackRequestGet extends PingbackSender {

    public Pingback pingback;

    public PingbackRequestGet(Pingback pingback) {
        this.pingback = pingback;
    }

    @Override
    public void send(PingbackCallback callback) {
        String baseUrl = pingback.getUrlOrDefault();
        // With a null or empty URL nothing is sent and the callback is never invoked.
        if (PluginUtils.isNullString(baseUrl)) return;
        String rn = DeviceUtils.getSessionId() + "_" + System.currentTimeMillis();
        // A base that already has a query string gets an ampersand, e.g. /p?a=1 becomes
        // /p?a=1&rn=<session>_<millis>.
        String finalUrl = baseUrl.contains("?")
                ? baseUrl + "&rn=" + rn
                : baseUrl + "?rn=" + rn;
        QosMonitor monitor = QosMonitor.getInstance();
        if (monitor.enabled) {
            monitor.recordEvent(0, 10, 1);
        }
        HttpRequest.Builder<Object> builder = new HttpRequest.Builder<Object>()
                .addHeader("User-Agent", userAgent);
        builder.method = HttpRequest.HttpMethod2.GET;
        builder.url = finalUrl;
        builder.cacheEnabled = false;
        builder.responseType = Object.class;
        for (Map.Entry<String, String> entry : pingback.getParams().entrySet()) {
            builder.addParam(entry.getKey(), PluginUtils.urlEncode(entry.getValue()));
        }
        HttpResponse<Object> response = builder.build().execute();
        handleResponse(Collections.singletonList(pingback), response, callback);
    }
}
