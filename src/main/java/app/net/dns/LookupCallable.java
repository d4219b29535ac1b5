/*
 * Runs on a TimeoutDns pool thread, logs that thread's name and resolves through the wrapper's
 * delegate directly, so the lookup is not sent back to the pool.
 */
package app.net.dns;

import java.net.UnknownHostException;
import java.util.concurrent.Callable;

import app.network.Logger2;

public class LookupCallable implements Callable {
    public final TimeoutDns resolver;
    public final String hostname;

    public LookupCallable(TimeoutDns resolver, String hostname) {
        this.resolver = resolver;
        this.hostname = hostname;
    }

    @Override
    public Object call() throws UnknownHostException {
        Logger2.info("TimeoutDns: thread = %s", Thread.currentThread().getName());
        return TimeoutDns.getDelegate(resolver).lookup(hostname);
    }
}
