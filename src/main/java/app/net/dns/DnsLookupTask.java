/*
 * Resolves one host for the prefetcher on a background-priority pool thread. A non-null result is
 * stored in the DnsManager cache under the current network key. When a callback is given, the
 * result also goes to the connection pre-creator. A null result, a missing listener or an
 * UnknownHostException instead reports the host to the callback's onHostResolved.
 */
package app.net.dns;

import android.os.Process;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import app.network.Logger2;

public class DnsLookupTask implements Runnable {
    public final String hostname;
    public final DnsPrefetcher manager;
    public final DnsCallback callback;

    public DnsLookupTask(DnsPrefetcher manager, String hostname, DnsCallback callback) {
        this.manager = manager;
        this.hostname = hostname;
        this.callback = callback;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        Logger2.info("start to get dns for %s", hostname);

        if (manager.dns != null) {
            try {
                List<InetAddress> addresses;
                addresses = manager.dns.lookup(hostname);
                // The callback must be a PreCreateCallback and the listener a DnsManager, because
                // both are cast without checks.
                if (addresses == null || manager.listener == null) {
                    if (callback != null) {
                        ((PreCreateCallback) callback).onHostResolved(hostname);
                    }
                } else {
                    DnsManager dnsManager = (DnsManager) manager.listener;
                    String pkey;
                    pkey = dnsManager.getCurrentKey();

                    // The key is read when the task runs, so results land in whatever network is
                    // current then, not when the prefetch was queued.
                    dnsManager.cache.putAddresses(pkey, hostname, addresses);

                    if (callback != null) {
                        DnsManager.getPreCreator(((PreCreateCallback) callback).manager).createAndConnectConnectionAsync(addresses);
                    }
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
                if (callback != null) {
                    ((PreCreateCallback) callback).onHostResolved(hostname);
                }
            }
        }

        Logger2.info("finished getting dns for %s", hostname);
    }
}
