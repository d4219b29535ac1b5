/*
 * Wires the image stack once at startup. initialize builds the dispatcher, one BoundedExecutor and
 * one OkHttpClient, creates the legacy loader every time, and creates the Glide and Fresco loaders
 * only when their config flags are set. All of these loaders share the executor, the client and
 * the static tracker. Calling initialize again replaces the dispatcher with a fresh one.
 */
package app.http.client;

import app.image.cache.BoundedExecutor;
import app.image.cache.LegacyImageLoader;
import app.image.fresco.FrescoImageLoader;
import app.image.glide.GlideImageLoaderImpl;

import okhttp3.OkHttpClient;

public class ImageLoaderManager
{
    public static ImageDispatcher dispatcher;
    public static final LoadTracker tracker = new LoadTracker();

    public static void clearCaches()
    {
        DefaultLoaders.CacheClearable activeLoader = DefaultLoaders.activeLoader;
        if (activeLoader == null) {
            // Falls back to the no-op loader, so the call does nothing rather than failing before
            // any loader is set as active.
            activeLoader = DefaultLoaders.noOpLoader;
        }
        activeLoader.clearCaches();
    }

    public static void initialize(ImageLoaderConfig config)
    {
        dispatcher = new ImageDispatcher(config);
        BoundedExecutor executor = new BoundedExecutor(5,true);

        OkHttpClient client = ClientProvider.buildClient(config);

        AbstractImageLoader legacyImageLoader = new LegacyImageLoader(executor, client);
        // Each loader's own LoadTracker is swapped for the shared one so timings from all loaders
        // add up in one place.
        legacyImageLoader.stats = tracker;


        dispatcher.register(AbstractImageLoader.LoaderType.LEGACY_LOADER, legacyImageLoader);
        ImageLog.enabled = config.retryOnFailure;


        if (config.glideEnabled) {
            GlideImageLoaderImpl glideImageLoaderImpl = new GlideImageLoaderImpl(executor, client);
            glideImageLoaderImpl.stats = tracker;

            glideImageLoaderImpl.extractContext(config);

            dispatcher.register(AbstractImageLoader.LoaderType.GLIDE_LOADER, glideImageLoaderImpl);
        }


        if (config.frescoEnabled){
            FrescoImageLoader frescoImageLoader = new FrescoImageLoader(executor, client);
            frescoImageLoader.stats = tracker;

            frescoImageLoader.init(config);


            dispatcher.register(AbstractImageLoader.LoaderType.FRESCO_LOADER,frescoImageLoader);
        }
    }


}
