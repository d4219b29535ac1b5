/*
 * Keeps per-host counts of successful and failed IPv6 connections, plus the fail-rate threshold
 * that AddressSorter compares them against.
 */
package net.dalvenia.core;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.device.DeliverUtils;

public class ConnectionStatistics {
    public ConcurrentHashMap<String, HostStat> hostStats = new ConcurrentHashMap<>();

    public double failRateThreshold = 0.0;

    /**
     * A threshold outside 0 to 1 is ignored and 0.0 kept, e.g. 1.5 yields 0.0, so any host with
     * three or more attempts and one failure then loses IPv6-first.
     */
    public ConnectionStatistics(double failRateThreshold) {

        if (failRateThreshold >= 0.0 && failRateThreshold <= 1.0) {
            this.failRateThreshold = failRateThreshold;
        }

    }

    static class HostStat {
        public AtomicLong successCount = new AtomicLong(0);
        public AtomicLong failCount = new AtomicLong(0);
        public String hostName = null;

        public HostStat(String hostName) {
            this.hostName = hostName;
        }
    }

    /**
     * Counts only addresses DeliverUtils.isIpv6Address accepts, keyed by the socket address's host
     * name, which is the key AddressSorter looks up.
     */
    public void recordConnection(InetSocketAddress inetSocketAddress, boolean success) {
        if (!DeliverUtils.isIpv6Address(inetSocketAddress))
            return;

        String hostKey = inetSocketAddress.getHostName();
        HostStat hostFailStat = hostStats.get(hostKey);
        if (hostFailStat == null) {
            hostFailStat = new HostStat(hostKey);
            // putIfAbsent settles a race between two first records for a host: the loser adopts
            // the stored HostStat, so no count is lost.
            HostStat prev = hostStats.putIfAbsent(hostKey, hostFailStat );
            if (prev != null) {
                hostFailStat = prev;
            }
        }

        if (success) {
            // 本次 连接成功
            hostFailStat.successCount.incrementAndGet();
            return;
        }

        // 本次 连接失败
        hostFailStat.failCount.incrementAndGet();
        return;

    }
}
