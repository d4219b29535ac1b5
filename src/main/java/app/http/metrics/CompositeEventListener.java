/*
 * Fans each OkHttp call event out to a list of listeners, so several observers can watch one call
 * through OkHttp's single listener slot. The list starts with this instance's own
 * StatsEventListener, added in the constructor, and MetricsListenerFactory then appends the
 * listeners its factories produce. Unless the public list is changed, events reach the stats
 * listener first and then the others in the order they were added. Each override forwards its
 * arguments unchanged and does nothing else.
 */
package app.http.metrics;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class CompositeEventListener extends EventListener {
    /**
     * Public and mutable; MetricsListenerFactory adds to it right after construction. ArrayList is
     * not synchronized, and adding to it while an event is being forwarded makes the for-each loop
     * throw ConcurrentModificationException.
     */
    public ArrayList<EventListener> listeners = new ArrayList<EventListener>();
    /**
     * Its metrics field collects the timings of the call this composite serves.
     */
    public StatsEventListener statsListener = new StatsEventListener();

    public CompositeEventListener(Call call) {
        // Placed first, so its timestamps are taken before any later listener's work adds delay.
        listeners.add(this.statsListener);
    }

    @Override
    public void callStart(Call call) {
        // A listener that throws stops the loop: the listeners after it miss the event and the
        // exception propagates to OkHttp. The same holds for every forwarding method below.
        for (EventListener listener : listeners) {
            listener.callStart(call);
        }
    }

    @Override
    public void callEnd(Call call) {
        for (EventListener listener : this.listeners) {
            listener.callEnd(call);
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        for (EventListener listener : this.listeners) {
            listener.callFailed(call, ioe);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        for (EventListener listener : this.listeners) {
            listener.dnsStart(call, domainName);
        }
    }

    @Override
    public void dnsEnd(final Call call, final String domainName, @Nullable final List<InetAddress> inetAddressList) {
        // The address list may be null and is passed on as received, so each listener must handle
        // null.
        for (EventListener listener : this.listeners) {
            listener.dnsEnd(call, domainName, inetAddressList);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        for (EventListener listener : this.listeners) {
            listener.connectStart(call, inetSocketAddress, proxy);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        for (EventListener listener : this.listeners) {
            listener.secureConnectStart(call);
        }
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        // handshake may be null and is forwarded as is.
        for (EventListener listener : this.listeners) {
            listener.secureConnectEnd(call, handshake);
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol) {
        for (EventListener listener : this.listeners) {
            listener.connectEnd(call, inetSocketAddress, proxy, protocol);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, @Nullable Proxy proxy, @Nullable Protocol protocol, @Nullable IOException ioe) {
        // Forwarded even when proxy, protocol or ioe is null; listeners see exactly the values
        // OkHttp supplied.
        for (EventListener listener : this.listeners) {
            listener.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        }
    }

    @Override
    public void connectV6FallbackV4(Call call, Inet6Address v6Address, Inet4Address v4Address, Exception e) {
        for (EventListener listener : this.listeners) {
            listener.connectV6FallbackV4(call, v6Address, v4Address, e);
        }
    }

    @Override
    public void transferV6FallbackV4(Call call, Inet6Address v6Address, Inet4Address v4Address, Exception e) {
        for (EventListener listener : this.listeners) {
            listener.transferV6FallbackV4(call, v6Address, v4Address, e);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        for (EventListener listener : this.listeners) {
            listener.requestHeadersStart(call);
        }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        for (EventListener listener : this.listeners) {
            listener.requestHeadersEnd(call, request);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        for (EventListener listener : this.listeners) {
            listener.responseHeadersStart(call);
        }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        for (EventListener listener : this.listeners) {
            listener.responseHeadersEnd(call, response);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        for (EventListener listener : this.listeners) {
            listener.requestBodyStart(call);
        }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        for (EventListener listener : this.listeners) {
            listener.requestBodyEnd(call, byteCount);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        for (EventListener listener : this.listeners) {
            listener.responseBodyStart(call);
        }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        for (EventListener listener : this.listeners) {
            listener.responseBodyEnd(call, byteCount);
        }
    }

    @Override
    public void followUpRequest(Request request) {
        for (EventListener listener : this.listeners) {
            // This event has no Call argument, so listeners receive only the follow-up Request.
            listener.followUpRequest(request);
        }
    }
}
