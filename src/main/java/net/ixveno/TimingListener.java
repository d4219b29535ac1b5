/*
 * Records OkHttp call events into one CallTimings object, stamping each phase start and end with
 * SystemClock.elapsedRealtime in milliseconds and computing each duration when its phase ends.
 * Start callbacks only store a timestamp, and end and failure callbacks subtract the matching
 * start, so a duration is meaningful only if its start event ran first on the same instance.
 * callEnd and callFailed log the whole record through ImageLog. Every callback returns at once
 * when ImageLog.enabled is false, and the fields are plain instance state, so sharing one listener
 * between calls would mix their timestamps.
 */
package net.ixveno;

import android.os.SystemClock;
import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import app.http.client.ImageLog;
import app.util.StringUtils;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Internal;

public class TimingListener extends EventListener {
    /**
     * Filled in field by field as events arrive; a phase that repeats, such as a second connection
     * attempt, overwrites the earlier timestamps, so only the last attempt's values remain.
     */
    public CallTimings timings = new CallTimings();

    public TimingListener(){
        super();
    }

    @Override
    public void callStart(Call call) {

        if (!ImageLog.enabled){
            return;
        }
        // Each link is checked so that a missing call, request or url leaves url null instead of
        // throwing.
        timings.url = (call != null) && (call.request() != null) && (call.request().url() != null) ? call.request().url().toString() : null;
        timings.startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Returns the protocol's string form, for example h2 or http/1.1, or null when OkHttp passes
     * no protocol, which the Nullable parameters of the connect callbacks allow.
     */
    public final String protocolName(Protocol protocol) {
        if (protocol != null) {
            return protocol.toString();
        }

        return null;
    }

    @Override
    public void callEnd(Call call) {

        if (!ImageLog.enabled){
            return;
        }
        timings.callEnd = SystemClock.elapsedRealtime();
        // Example: startTime 10000 and callEnd 10350 give a callDuration of 350 ms; if callStart
        // was skipped, startTime is still 0 and the duration equals the raw clock value.
        timings.callDuration = timings.callEnd - timings.startTime;
        ImageLog.debug("callEnd statistics: " + timings.toString());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {

        if (!ImageLog.enabled){
            return;
        }
        // A failure closes the call's timing the same way callEnd does, so callDuration covers the
        // time up to the error.
        timings.callEnd = SystemClock.elapsedRealtime();
        timings.callDuration = timings.callEnd - timings.startTime;
        ImageLog.debug("callFailed statistics: " + timings.toString());
        ImageLog.debug("callfailed: " + ioe);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {

        if (!ImageLog.enabled){
            return;
        }
        // The protocol recorded here and the address recorded in connectStart are what
        // requestHeadersEnd checks before it queries the connection itself.
        timings.protocol = protocolName(protocol);
        timings.connectEnd = SystemClock.elapsedRealtime();
        timings.connectDuration = timings.connectEnd - timings.connectStart;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {

        if (!ImageLog.enabled){
            return;
        }
        // A failed attempt still stamps connectEnd and its duration; if another attempt follows,
        // connectStart and these fields are overwritten by it.
        timings.protocol = protocolName(protocol);
        timings.connectEnd = SystemClock.elapsedRealtime();
        timings.connectDuration = timings.connectEnd - timings.connectStart;
        ImageLog.debug(StringUtils.concat("connectFailed: " , ioe));
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {

        if (!ImageLog.enabled){
            return;
        }
        timings.connectStart = SystemClock.elapsedRealtime();

        // The host address comes from the resolved socket address; an unresolved address leaves
        // serverAddress as it was.
        if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
            timings.serverAddress = inetSocketAddress.getAddress().getHostAddress();
        }
    }

    @Override
    public void dnsEnd(Call call, String domainName, @Nullable List<InetAddress> inetAddresses) {

        if (!ImageLog.enabled){
            return;
        }
        timings.dnsEnd = SystemClock.elapsedRealtime();
        timings.dnsDuration = timings.dnsEnd - timings.dnsStart;
    }

    @Override
    public void dnsStart(Call call, String domainName) {

        if (!ImageLog.enabled){
            return;
        }
        timings.dnsStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {

        if (!ImageLog.enabled){
            return;
        }
        timings.requestBodyEnd = SystemClock.elapsedRealtime();
        timings.requestBodyDuration = timings.requestBodyEnd - timings.requestBodyStart;
    }

    @Override
    public void requestBodyStart(Call call) {

        if (!ImageLog.enabled){
            return;
        }
        timings.requestBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {

        if (!ImageLog.enabled){
            return;
        }
        timings.requestHeadersEnd = SystemClock.elapsedRealtime();
        timings.requestHeaderDuration = timings.requestHeadersEnd - timings.requestHeadersStart;

        // 尚未记录时，从当前连接取得服务器地址与协议
        if (timings.serverAddress == null) {
            // This reaches the call's stream allocation through OkHttp's Internal API and expects
            // a connection with a route to be attached by the time request headers have been
            // written.
            InetSocketAddress inetSocketAddress = Internal.instance.streamAllocation(call).connection().route().socketAddress();
            if (inetSocketAddress != null && inetSocketAddress.getAddress() != null) {
                timings.serverAddress = inetSocketAddress.getAddress().getHostAddress();
            }
        }

        if (timings.protocol == null) {
            Protocol protocol = Internal.instance.streamAllocation(call).connection().protocol();
            timings.protocol = protocolName(protocol);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {

        if (!ImageLog.enabled){
            return;
        }
        timings.requestHeadersStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {

        if (!ImageLog.enabled){
            return;
        }
        timings.responseBodyEnd = SystemClock.elapsedRealtime();
        // Example: responseBodyStart 5100 and responseBodyEnd 5480 give a responseBodyDuration of
        // 380 ms.
        timings.responseBodyDuration = timings.responseBodyEnd - timings.responseBodyStart;
    }

    @Override
    public void responseBodyStart(Call call) {

        if (!ImageLog.enabled){
            return;
        }
        timings.responseBodyStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {

        if (!ImageLog.enabled){
            return;
        }
        timings.responseHeadersEnd = SystemClock.elapsedRealtime();
        timings.responseHeaderDuration = timings.responseHeadersEnd - timings.responseHeadersStart;
    }

    @Override
    public void responseHeadersStart(Call call) {

        if (!ImageLog.enabled){
            return;
        }
        timings.responseHeadersStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        if (!ImageLog.enabled){
            return;
        }
        timings.secureConnectEnd = SystemClock.elapsedRealtime();
        // Only TLS connections fire the secure connect events, so for plain HTTP this duration
        // stays 0.
        timings.secureConnectDuration = timings.secureConnectEnd - timings.secureConnectStart;
    }

    @Override
    public void secureConnectStart(Call call) {

        if (!ImageLog.enabled){
            return;
        }
        timings.secureConnectStart = SystemClock.elapsedRealtime();
    }
}
