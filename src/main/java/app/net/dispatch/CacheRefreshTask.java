package app.net.dispatch;

import app.net.http.cache.Cache;
import app.network.Request2;

/**
 * Parses and delivers one cache hit on the parser pool.
 */
public class CacheRefreshTask implements Runnable {
    public final CacheDispatcher dispatcher;
    public final Request2<?> request;
    public final Cache.CacheEntry entry;

    public CacheRefreshTask(CacheDispatcher dispatcher, Request2<?> request, Cache.CacheEntry entry) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.entry = entry;
    }

    @Override
    public void run() {
        CacheDispatcher.handleCacheHit(dispatcher, request, entry);
    }
}
