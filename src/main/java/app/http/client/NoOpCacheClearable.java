/*
 * Cache clearer whose clearCaches does nothing; DefaultLoaders uses it as the fallback.
 */
package app.http.client;

public final class NoOpCacheClearable
        implements DefaultLoaders.CacheClearable
{
    public void clearCaches() {}
}
