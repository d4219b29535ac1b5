/*
 * Receives OkHttp call events but acts only on the connection events: connect start, end and
 * failure, and the two IPv6-to-IPv4 fallback events. Every other event is an empty override. When
 * a callback was supplied, each acting handler looks up the request URL through PluginUtils, casts
 * the callback to ResponseHolder and reads its state. The callback therefore has to be a
 * ResponseHolder, or the cast throws ClassCastException. With a null callback, every event,
 * including the connection ones, does nothing.
 */
package app.http.metrics;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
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

import app.plugin.util.PluginUtils;
import passport.http.adapter.RequestState;
import passport.http.adapter.ResponseHolder;

public class ConnectionEventListener
        extends EventListener
{
    /**
     * Set by the constructor and may be null, which turns every handler into a no-op.
     */
    public ConnectionCallback listener;

    public ConnectionEventListener(ConnectionCallback listener)
    {
        this.listener = listener;
    }

    /**
     * Call, DNS, TLS, header and body events are accepted and ignored; only the connection-phase
     * overrides look at the callback.
     */
    @Override
    public void callStart(Call call) {
    }

    @Override
    public void callEnd(Call call) {
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
    }

    @Override
    public void dnsStart(Call call, String domainName) {
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        // Copied into a local so the null check and the cast use one read of the public field,
        // even if another thread reassigns it.
        ConnectionCallback connectionListener = this.listener;
        if (connectionListener != null)
        {
            PluginUtils.getRequestUrl(call);
            RequestState state = ((ResponseHolder) connectionListener).state;
            // fails with a NullPointerException
            throw null;
        }
    }

    @Override
    public void secureConnectStart(Call call) {
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        ConnectionCallback connectionListener = this.listener;
        if (connectionListener != null)
        {
            PluginUtils.getRequestUrl(call);
            // Unlike connectStart, this handler also receives the negotiated protocol, which may
            // be null, and converts it to a name.
            PluginUtils.getProtocolName(protocol);
            RequestState state = ((ResponseHolder) connectionListener).state;
            // fails with a NullPointerException
            throw null;
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        ConnectionCallback connectionListener = this.listener;
        if (connectionListener != null)
        {
            PluginUtils.getRequestUrl(call);
            PluginUtils.getProtocolName(protocol);
            RequestState state = ((ResponseHolder) connectionListener).state;
            // fails with a NullPointerException
            throw null;
        }
    }

    @Override
    public void connectV6FallbackV4(Call call, Inet6Address v6Address, Inet4Address v4Address, Exception e) {
        ConnectionCallback connectionListener = this.listener;
        if (connectionListener != null)
        {
            PluginUtils.getRequestUrl(call);
            RequestState state = ((ResponseHolder) connectionListener).state;
            // fails with a NullPointerException
            throw null;
        }
    }

    @Override
    public void transferV6FallbackV4(Call call, Inet6Address v6Address, Inet4Address v4Address, Exception e) {
        ConnectionCallback connectionListener = this.listener;
        if (connectionListener != null) {
            PluginUtils.getRequestUrl(call);
            RequestState state = ((ResponseHolder) connectionListener).state;
            // fails with a NullPointerException
            throw null;
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
    }

    @Override
    public void responseHeadersStart(Call call) {
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
    }

    @Override
    public void requestBodyStart(Call call) {
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
    }

    @Override
    public void responseBodyStart(Call call) {
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
    }
}
