/*
 * Receives OkHttp connection events and turns connection outcomes into per-host success and
 * failure counts in a ConnectionStatistics, which AddressSorter later reads to decide whether IPv6
 * addresses go first. connectEnd and connectFailed are the only handlers that update the counts;
 * the others do nothing or only log through IpLog, which prints only while IpLog.enabled is set.
 */
package net.dalvenia;

import android.support.annotation.Nullable;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

import net.dalvenia.core.ConnectObserver;
import net.dalvenia.core.ConnectionStatistics;
import net.dalvenia.core.IpLog;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;

public class IPv6ConnectListener
        extends EventListener
        implements ConnectObserver {

    private static final String TAG = "OkHttpIPv6ConnectListener";

    public ConnectionStatistics statistics;

    /**
     * The threshold is handed to ConnectionStatistics, which keeps it only when it lies between 0
     * and 1 and otherwise leaves 0.0.
     */
    public IPv6ConnectListener(double failRateThreshold) {
        this.statistics = new ConnectionStatistics(failRateThreshold);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        // Counted only if ConnectionStatistics accepts the address as IPv6; IPv4 connects leave
        // the counts unchanged.
        statistics.recordConnection(inetSocketAddress, true);
        IpLog.log(TAG, "OkHttp success to connect to " + inetSocketAddress.getAddress());
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol, IOException ioe) {
        // A failed IPv6 attempt raises the host's fail count, pushing its fail rate toward the
        // threshold above which AddressSorter stops putting IPv6 first.
        statistics.recordConnection(inetSocketAddress, false);
        IpLog.log(TAG, "OkHttp failed to connect to " + inetSocketAddress.getAddress());
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // do nothing
    }

    @Override
    public void connectV6FallbackV4(Call mCall, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception) {
        IpLog.log(TAG, "OkHttp connect fallback from " + inet6Address + " to " + inet4Address);
    }

    @Override
    public void transferV6FallbackV4(Call mCall, Inet6Address inet6Address, Inet4Address inet4Address, Exception exception) {
        IpLog.log(TAG, "OkHttp transfer fallback from " + inet6Address + " to " + inet4Address);
    }

}
