/*
 * Opens OkHttp connections ahead of need on a small background executor and offers them to
 * QYConnectionPool as backups. There are three entry points. One builds a fresh Address for a bare
 * InetAddress on port 443 or 80. One rebuilds an unhealthy pooled connection on a new IP, keeping
 * its Address, proxy and port. preCreateConnection scans the pool for unhealthy connections and
 * looks up cached DNS results to feed the second path. Each task first checks that no healthy
 * connection already covers the host. A connected result the pool refuses has its socket closed.
 */
package okhttp3;

import android.support.annotation.NonNull;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import app.network.Logger2;
import app.net.dns.DnsCacheListener;
import app.net.dns.DnsManager;

import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteException;

public class ConnectionPreCreator {
    public ThreadPoolExecutor threadPoolExecutor;
    public final QYConnectionPool connectionPool;
    /**
     * preCreateConnection casts this to DnsManager, so that path requires a DnsManager instance.
     */
    public DnsCacheListener dnsCache;
    public final OkHttpClient okHttpClient;

    public ConnectionPreCreator(OkHttpClient client, QYConnectionPool pool, DnsCacheListener dnsCache) {
        this.okHttpClient = client;
        this.dnsCache = dnsCache;
        this.connectionPool = pool;
        // Thread count follows the pool's idle limit. For example, a limit of 5 gives 5 threads
        // and a queue of 20 tasks.
        final int poolSize = connectionPool.getMaxIdleConnections();
        this.threadPoolExecutor = new ThreadPoolExecutor(poolSize, poolSize,
                30L, TimeUnit.SECONDS, new ArrayBlockingQueue(poolSize * 4), new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable, "ConnectionPreCreator");
                return thread;
            }
        }, new ThreadPoolExecutor.DiscardOldestPolicy());
        // Lets even core threads exit after 30 seconds idle, so the executor holds no threads
        // between bursts.
        this.threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * The TLS factory, verifier and pinner are set only for SSL. With a null SSL socket factory,
     * OkHttp treats the Address as plain http.
     */
    private Address createAddress(String host, int port, boolean useSsl) {
        SSLSocketFactory sslSocketFactory = null;
        HostnameVerifier hostnameVerifier = null;
        CertificatePinner certificatePinner = null;
        if (useSsl) {
            sslSocketFactory = this.okHttpClient.sslSocketFactory();
            hostnameVerifier = this.okHttpClient.hostnameVerifier();
            certificatePinner = this.okHttpClient.certificatePinner();
        }
        Address address = new Address(host, port, this.okHttpClient.dns(),
                this.okHttpClient.socketFactory(), sslSocketFactory,
                hostnameVerifier, certificatePinner, this.okHttpClient.proxyAuthenticator(), this.okHttpClient.proxy(),
                this.okHttpClient.protocols(), this.okHttpClient.connectionSpecs(), this.okHttpClient.proxySelector());
        return address;
    }

    /**
     * getHostName may do a reverse lookup when the InetAddress was made from an IP alone. The
     * resulting name becomes both the Address host and the host later compared against the pool.
     */
    private RealConnection createAndConnectConnection(InetAddress inetAddress, boolean useSsl) {
        String hostname = inetAddress.getHostName();
        int defaultPort = getDefaultPort(useSsl);
        Address address = createAddress(hostname, defaultPort, useSsl);
        InetSocketAddress sockAddress = new InetSocketAddress(inetAddress, defaultPort);
        Proxy proxy = createProxy(address);
        return createAndConnectConnection(address, proxy, sockAddress);
    }

    /**
     * Connects with retry off, no Call and no event listener. It returns null on
     * IllegalStateException or RouteException; other exceptions reach the caller's task.
     */
    private RealConnection createAndConnectConnection(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        Route route = new Route(address, proxy, socketAddress);
        RealConnection realConnection = new RealConnection(this.connectionPool, route);
        try {
            realConnection.connect(this.okHttpClient.connectTimeoutMillis(),
                    this.okHttpClient.readTimeoutMillis(),
                    this.okHttpClient.writeTimeoutMillis(), this.okHttpClient.pingIntervalMillis(),
                    false, null, EventListener.NONE);

            // Starts the idle clock now, so QYConnectionPool.cleanup measures the backup
            // keep-alive from when the connection became ready.
            realConnection.idleAtNanos = System.nanoTime();
            return realConnection;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RouteException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Only the IP changes. The old route's Address, proxy and URL port are reused, and a missing
     * route, address or URL gives null.
     */
    private RealConnection createAndConnectConnection(RealConnection oldConnection, InetAddress inetAddress) {
        Route oldRoute = oldConnection.route();
        if (oldRoute == null) {
            return null;
        }
        Address oldaddress = oldRoute.address();
        if (oldaddress == null || oldaddress.url() == null) {
            return null;
        }
        int port = oldaddress.url().port();
        InetSocketAddress socketAddress = new InetSocketAddress(inetAddress, port);
        return createAndConnectConnection(oldaddress, oldRoute.proxy(), socketAddress);
    }

    /**
     * An explicit proxy wins. Otherwise the selector's first choice is used, with NO_PROXY for a
     * null or empty list.
     */
    private Proxy createProxy(Address address) {
        if (address.proxy() != null) {
            return address.proxy();
        }
        List<Proxy> proxies = address.proxySelector().select(address.url().uri());
        return (proxies == null || proxies.isEmpty()) ? Proxy.NO_PROXY : proxies.get(0);
    }

    private int getDefaultPort(boolean useSsl) {
        return useSsl ? 443 : 80;
    }

    /**
     * Works on a toArray snapshot of the pool and matches by host name. The first healthy match
     * ends the scan; unhealthy matches are passed over.
     */
    private boolean isContainHealthyConnection(InetAddress inetAddress) {
        boolean isContain = false;
        Object[] connections = this.connectionPool.getConnections().toArray();
        for (Object objConn : (Object[]) connections) {
            RealConnection connection = (RealConnection) objConn;
            if (inetAddress.getHostName().equals(connection.route().address().url().host())) {
                boolean isHealthy = connection.isHealthy(false);
                if (isHealthy) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    public void createAndConnectConnectionAsync(final InetAddress inetAddress, final boolean useSsl) {
        this.threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Checked inside the task rather than at submit time, since the pool may have
                // changed while the task was queued.
                if (!ConnectionPreCreator.this.isContainHealthyConnection(inetAddress)) {
                    RealConnection conn = createAndConnectConnection(inetAddress, useSsl);
                    if (conn != null) {
                        // Returns false when the backup pool is full or a matching connection
                        // already exists. The fresh socket is then closed so it does not leak.
                        if (!ConnectionPreCreator.this.connectionPool.addBackupConnection(conn)) {
                            Util.closeQuietly(conn.socket());
                            return;
                        }
                        return;
                    }
                    Logger2.debug("failed to create connection for %s", inetAddress.getHostName());
                    return;
                }
                Logger2.debug("already contains connection for %s, not create connection", inetAddress.getHostName());
            }
        });
    }

    /**
     * Only the first address is used, so the list must be non-empty. At most one replacement is
     * scheduled, for the first unhealthy pooled connection on that host; if all matches are
     * healthy, nothing happens.
     */
    public void createAndConnectConnectionAsync(List<InetAddress> addressList) {
        Object[] connections = this.connectionPool.getConnections().toArray();
        InetAddress inetAddress = addressList.get(0);
        for (Object objConn : (Object[]) connections) {
            RealConnection conn = (RealConnection) objConn;
            if (inetAddress.getHostName().equals(conn.route().address().url().host())) {
                if (!conn.isHealthy(false)) {
                    createAndConnectConnectionAsync(conn, inetAddress);
                    return;
                }
            }
        }
    }

    public void createAndConnectConnectionAsync(final RealConnection oldConnection, final InetAddress inetAddress) {
        this.threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                 // Health is checked again on the worker thread, because the connection may have
                 // recovered or been replaced while queued.
                 if (!oldConnection.isHealthy(false)) {
                     RealConnection conn = ConnectionPreCreator.this.createAndConnectConnection(oldConnection, inetAddress);
                     if (conn != null) {
                         if (!ConnectionPreCreator.this.connectionPool.addBackupConnection(conn)) {
                             Util.closeQuietly(conn.socket());
                         }
                     }
                 }
            }
        });
    }

    /**
     * For each unhealthy pooled connection, looks up the addresses cached under the DnsManager's
     * current key and that host. It schedules a rebuild on the first one; hosts with nothing
     * cached are skipped.
     */
    public void preCreateConnection() {
        Object[] connections = this.connectionPool.getConnections().toArray();
        for (Object objConn : (Object[]) connections) {
            RealConnection conn = (RealConnection) objConn;
            if (!conn.isHealthy(false)) {
                String host = QYConnUtils.getHostName(conn);
                DnsManager dnsManager = (DnsManager) this.dnsCache;
                String key = dnsManager.getCurrentKey();
                List<InetAddress> addresses = dnsManager.cache.getCached(key, host);
                if (addresses != null && !addresses.isEmpty()) {
                    createAndConnectConnectionAsync(conn, (InetAddress) addresses.get(0));
                }
            }
        }
    }
}
