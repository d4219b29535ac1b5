package app.net.http.cache;

/** Holds the client's response cache for code that has no client at hand. */
public final class CacheManager {
    private static volatile Cache cache;

    private CacheManager() {
    }

    public static void setCache(Cache c) {
        cache = c;
    }

    public static Cache getCache() {
        return cache;
    }
}
