/*
 * Extends ConnectionPool with a deque of backup connections kept apart from the base pool.
 * addBackupConnection admits one only while fewer than 15 are held, with no healthy eligible base
 * connection and no eligible backup. get falls back to the backups: a match is moved into the base
 * pool and acquired. cleanup evicts the longest-idle backup once it has been idle for the backup
 * keep-alive, and merges the next backup deadline with the base delay. The deque is changed under
 * the pool's own monitor, the same lock the base pool uses.
 */
package okhttp3;

import android.support.annotation.Nullable;

import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

import app.network.Logger2;

import app.util.StringUtils;

import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;

public class QYConnectionPool extends ConnectionPool {
    /**
     * A plain ArrayDeque with no locking of its own. It is read and changed only under this pool's
     * monitor.
     */
    public Deque<RealConnection> backupConnections;
    public final int MAX_IDLE_CONNECTIONS_BACKUP_DEFAULT = 15;
    public final int MAX_IDLE_CONNECTIONS_DEFAULT = 5;
    public final long KEEP_ALIVE_DURATION_NS_BACKUP_DEFAULT = 60000000000L; // 1 min;
    public final long KEEP_ALIVE_DURATION_NS_DEFAULT = 300000000000L; // 5 min;
    public long keepAliveDurationNs;
    public int maxIdleConnections;
    public int maxIdleConnectionsBackup;
    public long keepAliveDurationNsBackup;

    public boolean isBackupConnectionsFull() {
        // Compares against the constant 15: with 15 backups held, another is refused.
        return backupConnections.size() >= MAX_IDLE_CONNECTIONS_BACKUP_DEFAULT;
    }

    public QYConnectionPool() {
        this.maxIdleConnections = MAX_IDLE_CONNECTIONS_DEFAULT;
        this.keepAliveDurationNs = KEEP_ALIVE_DURATION_NS_DEFAULT;
        this.maxIdleConnectionsBackup = MAX_IDLE_CONNECTIONS_BACKUP_DEFAULT;
        this.keepAliveDurationNsBackup = KEEP_ALIVE_DURATION_NS_BACKUP_DEFAULT;
        this.backupConnections = new ArrayDeque();
    }

    /**
     * For example, (8, 2, MINUTES) sets maxIdleConnections to 8 and keepAliveDurationNs to
     * 120,000,000,000. ConnectionPreCreator sizes its threads from that 8.
     */
    public QYConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        super(maxIdleConnections, keepAliveDuration, timeUnit);
        this.maxIdleConnections = MAX_IDLE_CONNECTIONS_DEFAULT;
        this.keepAliveDurationNs = KEEP_ALIVE_DURATION_NS_DEFAULT;
        this.maxIdleConnectionsBackup = MAX_IDLE_CONNECTIONS_BACKUP_DEFAULT;
        this.keepAliveDurationNsBackup = KEEP_ALIVE_DURATION_NS_BACKUP_DEFAULT;
        this.backupConnections = new ArrayDeque();
        this.maxIdleConnections = maxIdleConnections;
        this.keepAliveDurationNs = timeUnit.toNanos(keepAliveDuration);
    }

    /**
     * The connection must have a route and address. On false the caller keeps ownership;
     * ConnectionPreCreator then closes the socket.
     */
    public synchronized boolean addBackupConnection(RealConnection connection) {
        String connHost = QYConnUtils.getHostName(connection);
        if (isBackupConnectionsFull()) {
            Logger2.debug("Backup connections is full, refuse to add connection for %s.", connHost);
            return false;
        }
        Object[] connections = getConnections().toArray();
        for (Object obj : connections) {
            RealConnection conn = (RealConnection) obj;
            // A base connection blocks the add only if it is both eligible for the route and
            // healthy under the extensive check.
            if (conn.isEligible(connection.route().address(), connection.route()) && conn.isHealthy(true)) {
                Logger2.debug("original connections contains connection for %s, not add to backup", connHost);
                return false;
            }
        }
        Object[] backupConnections = this.backupConnections.toArray();
        for (Object obj : backupConnections) {
            RealConnection conn = (RealConnection) obj;
            // For backups, eligibility alone counts as a duplicate, whatever the backup's health.
            if (conn.isEligible(connection.route().address(), connection.route())) {
                Logger2.debug("backup connections contains connection for %s, not add to backup", connHost);
                return false;
            }
        }
        // The whole method holds the pool lock, so the capacity and duplicate checks stay valid.
        this.backupConnections.add(connection);
        Logger2.debug("Add connection %s to backup, list size = %s", connection.route().address().url().host(), this.backupConnections.size());
        return true;
    }

    @Override
    public long cleanup(long now) {
        // The result is the smaller of the base pool's delay and the backup delay, so the cleaner
        // wakes for whichever is due first; a base result of -1 yields to any pending backup delay.
        long delayNs = super.cleanup(now);
        RealConnection longestIdleConnection = null;
        // Starting at MIN_VALUE means an empty deque leaves this negative, so backupDelayNs stays
        // MAX_VALUE and nothing is evicted.
        long longestIdleDurationNs = Long.MIN_VALUE;
        Socket socketToClose = null;
        long backupDelayNs = Long.MAX_VALUE;
        synchronized (this) {
            for (RealConnection connection : this.backupConnections) {
                long idleDurationNs = now - connection.idleAtNanos;
                if (idleDurationNs > longestIdleDurationNs) {
                    longestIdleDurationNs = idleDurationNs;
                    longestIdleConnection = connection;
                }
            }
            // Evict the backup connection idle the longest once it outlives the backup keep-alive.
            if (longestIdleDurationNs >= this.keepAliveDurationNsBackup) {
                this.backupConnections.remove(longestIdleConnection);
                socketToClose = longestIdleConnection.socket();
                // Zero asks the cleaner to run again at once, so the next backup is checked.
                backupDelayNs = 0;
            } else if (longestIdleDurationNs >= 0) {
                backupDelayNs = this.keepAliveDurationNsBackup - longestIdleDurationNs;
            }
            // The base pool marks its cleaner stopped when it returns -1; this cleaner goes on for
            // the backups, so a later put() must not start a second one.
            if (delayNs < 0 && backupDelayNs != Long.MAX_VALUE) {
                cleanupRunning = true;
            }
        }
        // Closed after the lock is released, so socket shutdown does not hold up other pool users.
        Util.closeQuietly(socketToClose);
        if (delayNs < 0) {
            return backupDelayNs == Long.MAX_VALUE ? delayNs : backupDelayNs;
        }
        // For example, a base delay of 300 s and a backup delay of 40 s returns 40 s.
        return delayNs > backupDelayNs ? backupDelayNs : delayNs;
    }

    /**
     * Like the base get, this runs with the caller holding the pool lock, which also covers the
     * backup deque.
     */
    @Override
    @Nullable
    public RealConnection get(Address address, StreamAllocation streamAllocation, Route route) {
        RealConnection con = super.get(address, streamAllocation, route);
        if (con != null) {
            return con;
        }
        RealConnection backupConn = null;
        // Takes the first eligible backup in deque order, whatever its health.
        for (RealConnection conn : this.backupConnections) {
            if (conn.isEligible(address, route)) {
                backupConn = conn;
                break;
            }
        }
        if (backupConn != null) {
            this.backupConnections.remove(backupConn);
            // Moving the backup into the base pool puts it under the base keep-alive and idle
            // limits. acquire then ties it to this allocation.
            put(backupConn);
            streamAllocation.acquire(backupConn, true);
            Logger2.debug("get connection for %s, current size = %s", address.url().host(), this.backupConnections.size());
            return backupConn;
        }
        if (Logger2.debugEnabled) {
            StringBuilder sb = StringUtils.builderWith("Can't find connection for ");
            StringUtils.append(sb, address.url().host(), "\n", "BackupConnections: \n");
            for (RealConnection conn : this.backupConnections) {
                sb.append("    ").append(conn.route().address().url().host()).append("\n");
            }
            Logger2.debug(sb.toString());
        }
        // Reaching here means no backup matched, so the result is null.
        return backupConn;
    }

    /**
     * Returns the live deque, not a copy. Iterating it or changing it must happen under the pool
     * lock.
     */
    public Deque<RealConnection> getBackupConnections() {
        return this.backupConnections;
    }

    public int getMaxIdleConnections() {
        return this.maxIdleConnections;
    }
}
