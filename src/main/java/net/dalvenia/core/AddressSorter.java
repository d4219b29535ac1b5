/*
 * Decides, per lookup, whether a host's addresses are tried IPv6-first, IPv4-first or left in
 * resolver order. IPv6-first needs IPv6 enabled in ConfigManager, the host in its domain list, a
 * network reported as 4G and a recorded IPv6 fail rate within the threshold; a listed host that
 * fails the 4G or fail-rate check keeps the resolver's order. Lists with no IPv6 address are never
 * reordered. Collections.sort is stable, so addresses of the same family keep their relative
 * order.
 */
package net.dalvenia.core;

import android.content.Context;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.dalvenia.IPv6ConnectListener;

public class AddressSorter {
    public AddressComparator v6FirstSorter = null;
    public AddressComparator v4FirstSorter = null;
    public ConfigManager config = null;
    public NetworkMonitor networkMonitor = null;
    public ConnectObserver listener = null;

    /**
     * The IPv6-first comparator and the network monitor exist only when IPv6 was enabled at
     * construction; sortAddresses checks them for null, so if the config turns IPv6 on later,
     * lists still take the IPv4-first path.
     */
    public AddressSorter(Context context, ConfigManager config, ConnectObserver connectListener) {
        this.config = config;
        this.listener = connectListener;

        v4FirstSorter = new AddressComparator(false);

        if (this.config.ipv6Enabled) {
            v6FirstSorter = new AddressComparator(true);
            networkMonitor = NetworkMonitor.getInstance(context);
        }

    }

    // Orders IPv6 addresses before IPv4 ones when preferV6 is set, otherwise the reverse
    static class AddressComparator implements Comparator {

        public boolean preferV6 = false;

        public AddressComparator(boolean preferV6) {
            this.preferV6 = preferV6;
        }

        /**
         * Returns 0 for two addresses of the same family, so only mixed pairs move, e.g. with
         * preferV6 [v4a, v6a, v4b] sorts to [v6a, v4a, v4b].
         */
        public int compare(Object o1, Object o2) {
            if (o1 instanceof Inet4Address && o2 instanceof Inet6Address) {
                if (this.preferV6) {
                    return 1;
                }
                return -1;

            } else if (o1 instanceof Inet6Address && o2 instanceof Inet4Address) {
                if (this.preferV6) {
                    return -1;
                }
                return 1;
            }

            return 0;
        }
    }

    public void sortAddresses(List<InetAddress> addresses, String hostname) {
        boolean ipv6AddressExist = false;
        // Scans until the first IPv6 address; a null or empty list leaves the flag false and skips
        // sorting.
        do {
            if (addresses == null || addresses.isEmpty())
                break;

            for (InetAddress address : addresses) {
                if (address instanceof Inet6Address) {
                    ipv6AddressExist = true;
                    break;
                }
            }
        } while (false);

        // Sort ip
        if (ipv6AddressExist) {
            // Every condition must hold for the IPv6-first branch; any miss, such as a host absent
            // from ipv6Domains, sends a list containing IPv6 to the IPv4-first sort.
            if (config.ipv6Enabled &&
                    this.networkMonitor != null &&
                    this.v6FirstSorter != null &&
                    this.listener != null &&
                    config.ipv6Domains != null &&
                    !config.ipv6Domains.isEmpty() &&
                    config.ipv6Domains.contains(hostname)) {

                do {
                    boolean isMobile4G = this.networkMonitor.isMobile4G();
                    // Off 4G the list keeps the resolver's order, without the IPv4-first sort
                    // either.
                    if (!isMobile4G)
                        break;

                    boolean shoudSortIPV6Address = true;
                    // The observer must be the IPv6ConnectListener, since its statistics supply
                    // the host's counts; a host with no record yet is sorted IPv6-first.
                    IPv6ConnectListener connectListener = (IPv6ConnectListener) this.listener;
                    ConnectionStatistics statistics = connectListener.statistics;

                    ConnectionStatistics.HostStat hostStat = statistics.hostStats.get(hostname);
                    if (hostStat != null) {
                        long sum = hostStat.successCount.get() + hostStat.failCount.get();
                        IpLog.log("IPv6ConnectionStatistics", "Host: " + hostStat.hostName
                                + ", request sum = "
                                + sum);

                        float failRate = 0.0f;
                        // Fewer than three attempts leave failRate at 0, which always passes
                        // because the threshold is never negative; e.g. 3 failures in 4 attempts
                        // give 0.75, which exceeds a 0.5 threshold and keeps the resolver's order.
                        if (sum != 0 && sum >= 3) {
                            failRate = hostStat.failCount.get() / (float) sum;

                            IpLog.log("IPv6ConnectionStatistics","Host: " + hostStat.hostName
                                    + ", fail rate = "
                                    + failRate
                                    +", fail time = " + hostStat.failCount.get());
                        }

                        if (failRate <= statistics.failRateThreshold) {
                            shoudSortIPV6Address = true;
                        } else {
                            shoudSortIPV6Address = false;
                        }
                    }

                    if (shoudSortIPV6Address) {
                        Comparator<InetAddress> comparator = this.v6FirstSorter;
                        Collections.sort(addresses, comparator);
                    }
                } while (false);

            } else {
                Comparator<InetAddress> comparator = this.v4FirstSorter;
                Collections.sort(addresses, comparator);
            }

        }

        // Log
            do {
                // The address dump is built only while IpLog is enabled, so the string work is
                // skipped otherwise.
                if (!IpLog.enabled)
                    break;

                if (addresses == null || addresses.isEmpty()) {
                    break;
                }

                StringBuilder str = new StringBuilder();
                str.append("hostname = ").append(hostname).append(", ");

                for (InetAddress address : addresses) {
                    str.append("address = ");
                    str.append(address);
                    str.append(",");
                }

                IpLog.log("IPv6AddressList", str.toString());

            } while (false);
    }

}
