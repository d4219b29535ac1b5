/*
 * Resolves hostnames through a delegate, SystemDns by default, and waits at most timeoutMillis by
 * running each lookup on its own pool. Hosts in directHosts skip the pool and the time limit.
 * Delegate failures, interruption and timeouts all surface as UnknownHostException, with the
 * original exception as its cause.
 */
package app.net.dns;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

import app.util.StringUtils;

/**
 * Implementation of {@link Dns} to fetch dns with timeout feature.
 * <p>
 * It accepts a {@link Dns} delegate as the backend of dns fetching and a custom
 * timeout value to set a max-wait-time.
 */
public class TimeoutDns implements Dns {
    public Set<String> directHosts;
    public ThreadPoolExecutor executor;
    public long timeoutMillis = 6000;
    /**
     * A SynchronousQueue holds no tasks, so each lookup goes to an idle thread or a new one up to
     * maxThreads. Beyond that, CallerRunsPolicy runs the lookup on the caller inside submit, and
     * get then returns at once with no time limit applied.
     */
    public BlockingQueue<Runnable> queue = new SynchronousQueue<>();
    public Dns delegate;

    public TimeoutDns(int coreThreads, int maxThreads, long timeoutMillis, Set<String> directHosts, Dns delegate) {
        this.directHosts = directHosts;
        this.delegate = delegate;
        if (this.delegate == null) {
            this.delegate = new SystemDns();
        }
        executor = new ThreadPoolExecutor(coreThreads, maxThreads, 30, TimeUnit.SECONDS, queue, new TimeoutThreadFactory(this), new ThreadPoolExecutor.CallerRunsPolicy());
        // A zero or negative timeout keeps the 6000 ms default.
        if (timeoutMillis > 0) {
            this.timeoutMillis = timeoutMillis;
        }
    }

    public static Dns getDelegate(TimeoutDns timeoutDns) {
        return timeoutDns.delegate;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (TextUtils.isEmpty(hostname)) {
            throw new UnknownHostException("Empty hostname");
        } else if (directHosts != null && directHosts.contains(hostname)) {
            return delegate.lookup(hostname);
        } else {
            Future<List<InetAddress>> future;
            try {
                future = new FutureTask<>(new LookupCallable(this, hostname));
                executor.submit((FutureTask<List<InetAddress>>) future);
                // get gives up after timeoutMillis, but the lookup itself goes on running on its
                // pool thread.
                return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | ExecutionException e) {
                UnknownHostException unknownHostException = new UnknownHostException(StringUtils.concat("DNS failed for ", hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            } catch (TimeoutException e) {
                // Example message: DNS timeout for example.com after 6000 ms.
                UnknownHostException unknownHostException = new UnknownHostException(StringUtils.concatToBuilder("DNS timeout for ", hostname, " after ").append(timeoutMillis).append(" ms.").toString());
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }
    }
}
