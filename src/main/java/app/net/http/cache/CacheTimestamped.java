package app.net.http.cache;

/** A parsed result that wants to know when its cached copy was stored. */
public interface CacheTimestamped {
    void setCacheTimestamp(long timestamp);
}
