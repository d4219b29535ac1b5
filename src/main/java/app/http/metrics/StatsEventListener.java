/*
 * Fills one StatsRecord with the timeline of a single call. Each start event stores
 * SystemClock.elapsedRealtime(), which counts milliseconds since boot and is not moved by
 * wall-clock changes. The matching end or failure event stores its time and the difference, so
 * dnsStart at 5000 and dnsEnd at 5042 give dnsDuration 42. Server IP and protocol come from the
 * connect events, or from the live connection at request-header time when those left them unset.
 */
package app.http.metrics;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.Logger2;
import app.plugin.util.PluginUtils;
import app.util.StringUtils;

public class StatsEventListener extends EventListener
{
    public StatsRecord metrics;

    public StatsEventListener(){
        // Each CompositeEventListener creates its own StatsEventListener, so a record is never
        // shared between calls.
        metrics = new StatsRecord();
    }

    @Override
    public void callStart(Call call) {
        this.metrics.url = PluginUtils.getRequestUrl(call);
        this.metrics.callStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void callEnd(Call call) {
        this.metrics.callEndTime = SystemClock.elapsedRealtime();
        this.metrics.callDuration = this.metrics.callEndTime - this.metrics.callStartTime;
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // A failed call still gets an end time and a duration measured up to the failure; the
        // exception is then logged as a warning.
        this.metrics.callEndTime = SystemClock.elapsedRealtime();
        this.metrics.callDuration = this.metrics.callEndTime - this.metrics.callStartTime;
        Logger2.warn(StringUtils.concatObject("Statistics: ", ioe));
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        this.metrics.dnsStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddressList) {
        this.metrics.dnsEndTime = SystemClock.elapsedRealtime();
        this.metrics.dnsDuration = this.metrics.dnsEndTime - this.metrics.dnsStartTime;
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // With several connection attempts, each connectStart overwrites the start time, so
        // connectDuration covers only the last attempt.
        this.metrics.connectStartTime = SystemClock.elapsedRealtime();
        // An unresolved address has no InetAddress, which leaves serverIp unchanged.
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            this.metrics.serverIp = inetSocketAddress.getAddress().getHostAddress();
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        this.metrics.secureConnectStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        this.metrics.secureConnectEndTime = SystemClock.elapsedRealtime();
        this.metrics.secureConnectDuration = this.metrics.secureConnectEndTime - this.metrics.secureConnectStartTime;
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        this.metrics.connectEndTime = SystemClock.elapsedRealtime();
        this.metrics.connectDuration = this.metrics.connectEndTime - this.metrics.connectStartTime;
        this.metrics.protocol = PluginUtils.getProtocolName(protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {
        // A failed attempt is timed like a successful one; a later attempt's values replace it.
        this.metrics.connectEndTime = SystemClock.elapsedRealtime();
        this.metrics.connectDuration = this.metrics.connectEndTime - this.metrics.connectStartTime;
        this.metrics.protocol = PluginUtils.getProtocolName(protocol);
        Logger2.warn(StringUtils.concatObject("Statistics: ", ioe));
    }

    @Override
    public void requestHeadersStart(Call call) {
        this.metrics.requestHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        // If no connect event set serverIp, for example because a pooled connection was reused, it
        // is read here from the current connection's route.
        if (this.metrics.serverIp == null) {
            InetSocketAddress socketAddress;
            String ip = null;
            // Any missing link in the chain (stream allocation, connection, route, socket address
            // or address) leaves ip null, so serverIp stays null.
            if (!(Internal.instance.streamAllocation(call) == null || Internal.instance.streamAllocation(call).connection() == null || Internal.instance.streamAllocation(call).connection().route() == null || (socketAddress = Internal.instance.streamAllocation(call).connection().route().socketAddress()) == null || socketAddress.getAddress() == null)) {
                ip = socketAddress.getAddress().getHostAddress();
            }
            this.metrics.serverIp = ip;
        }
        // The protocol is likewise taken from the live connection when connectEnd did not set it.
        if (this.metrics.protocol == null && Internal.instance.streamAllocation(call) != null && Internal.instance.streamAllocation(call).connection() != null) {
            this.metrics.protocol = PluginUtils.getProtocolName(Internal.instance.streamAllocation(call).connection().protocol());
        }
        this.metrics.requestHeadersEndTime = SystemClock.elapsedRealtime();
        this.metrics.requestHeaderDuration = this.metrics.requestHeadersEndTime - this.metrics.requestHeadersStartTime;
        request.method();
        request.url().host();
        request.url().scheme();
        request.header("Connection");
    }

    @Override
    public void responseHeadersStart(Call call) {
        this.metrics.responseHeadersStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        long decodeDuration;
        this.metrics.responseHeadersEndTime = SystemClock.elapsedRealtime();
        this.metrics.responseHeaderDuration = this.metrics.responseHeadersEndTime - this.metrics.responseHeadersStartTime;
        // Each time this event fires it overwrites the code, so the last response's status
        // remains.
        this.metrics.responseCode = response.code();
        response.header("content-encoding");
        if (this.metrics.requestBodyEndTime != 0) {
            decodeDuration = this.metrics.responseHeadersEndTime - this.metrics.requestBodyEndTime;
        } else {
            decodeDuration = this.metrics.responseHeadersEndTime - this.metrics.requestHeadersEndTime;
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        this.metrics.requestBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        this.metrics.requestBodyEndTime = SystemClock.elapsedRealtime();
        this.metrics.requestBodyDuration = this.metrics.requestBodyEndTime - this.metrics.requestBodyStartTime;
    }

    @Override
    public void responseBodyStart(Call call) {
        this.metrics.responseBodyStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        this.metrics.responseBodyLength = byteCount;
        this.metrics.responseBodyEndTime = SystemClock.elapsedRealtime();
        this.metrics.responseBodyDuration = this.metrics.responseBodyEndTime - this.metrics.responseBodyStartTime;
    }

    @Override
    public void followUpRequest(final Request request) {
        final String url = request.url().toString();
        Logger2.debug(StringUtils.concat("FOLLOW_UP url = ", url));
        // Created on the first follow-up, so followUpRequests stays null for a call without any.
        if (this.metrics.followUpRequests == null) {
            this.metrics.followUpRequests = new JSONArray();
        }
        try {
            JSONObject followUp = new JSONObject();
            followUp.put("url", url);
            // Wall-clock milliseconds, unlike the elapsedRealtime values elsewhere, so this cannot
            // be compared with the record's other times.
            followUp.put("timestamp", System.currentTimeMillis());
            this.metrics.followUpRequests.put(followUp);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
