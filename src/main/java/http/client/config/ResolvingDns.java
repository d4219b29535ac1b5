/*
 * Resolves a host only through the engine's HTTP lookup client, with no system fallback; execute
 * installs it for requests whose retry policy has retryFinished set. A null name or any lookup
 * exception becomes an UnknownHostException with the cause attached. An empty answer yields an
 * empty list rather than an error.
 */
package http.client.config;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import app.network.Logger2;
import app.network.Request2;
import okhttp3.Dns;

public class ResolvingDns implements Dns {
    public final OkHttpEngine engine;
    public final Request2 request;

    public ResolvingDns(OkHttpEngine engine, Request2 request) {
        this.engine = engine;
        this.request = request;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }

        String ip = null;
        try {
            ip = OkHttpEngine.getIpQuery(engine).resolveIp(hostname);
        } catch (Exception e) {
            UnknownHostException uhe = new UnknownHostException("resolveIp failed for " + hostname);
            uhe.initCause(e);
            throw uhe;
        }
        // Logged into the request's own marker trail, so the resolved address appears alongside
        // that request.
        if (Logger2.debugEnabled) {
            StringBuilder sb = new StringBuilder()
                    .append("dns loop up ip:")
                    .append((ip == null ? "null" : ip));
            request.logMarker(sb.toString());
        }
        List<InetAddress> result = new ArrayList<InetAddress>();
        if (!TextUtils.isEmpty(ip)) {
            result.add(InetAddress.getByName(ip));
        }
        return result;
    }
}
