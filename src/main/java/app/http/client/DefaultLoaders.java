/*
 * Holds the loader whose caches ImageLoaderManager.clearCaches clears, plus a do-nothing fallback
 * for when activeLoader is null.
 */
package app.http.client;

public class DefaultLoaders {
    public static CacheClearable activeLoader;
    public static final CacheClearable noOpLoader = new NoOpCacheClearable();

    public static abstract interface CacheClearable
    {
        void clearCaches();
    }

}
