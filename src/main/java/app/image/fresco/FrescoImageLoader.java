/*
 * Loads images through the Fresco pipeline for the shared loader API. fetch and display fill an
 * ImageRequest and hand it to loadImageInternal, which normalizes the URL, tags the view with it
 * and then takes one of two routes. A SimpleDraweeView without a listener gets a drawee controller
 * whose FrescoLoadListener records the outcome. Any other case first checks the executor's bitmap
 * memory cache, and on a miss subscribes a ViewBitmapTarget to a decoded-image data source on a
 * two-thread background pool. ImageTarget copies the decoded bitmap there and posts delivery or
 * failure to the main thread, and initFresco must have run before loadImageInternal reaches
 * Fresco.
 */
package app.image.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.http.client.AbstractImageLoader;
import app.http.client.ImageLoaderConfig;
import app.http.client.ImageLog;
import app.http.client.ImageRequest;
import app.http.client.LoadTracker;
import app.image.cache.BoundedExecutor;

import com.facebook.common.logging.FLog;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.PriorityThreadFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

/**
 * Loader implementation using Fresco opensource library
 */
public class FrescoImageLoader extends AbstractImageLoader {

    /**
     * Drawee view subclass found by reflection and cached by getDraweeViewClass; it stays null
     * while the lookup fails, so later calls repeat the lookup.
     */
    public static Class<?> draweeViewClass = null;

    /**
     * Base HTTP client handed to initFresco by init; its dispatcher's executor service also runs
     * the network fetches.
     */
    public final OkHttpClient okHttpClient;

    /**
     * Two background-priority threads on which decoded-image data sources deliver results to
     * ImageTarget, so the bitmap copy is made off the main thread.
     */
    public final Executor executor2;

    static {
        Runtime.getRuntime().availableProcessors();
    }

    /**
     * The bounded executor passed to the superclass is later used as the bitmap memory cache
     * through getBitmap and putEntry.
     */
    public FrescoImageLoader(BoundedExecutor executor,
                             OkHttpClient okHttpClient) {
        super(executor);
        this.okHttpClient = okHttpClient;
        this.executor2 = Executors.newFixedThreadPool(2,
                new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND, "PriorityThreadFactory", true));
    }

    /**
     * Loads without a view: isFullQuality goes into the request's progressive field, which later
     * chooses screen-sized or narrow resize options, and a NETWORK_ONLY fetchLevel turns off the
     * disk cache. Unlike display, no load start is recorded here.
     */
    @Override
    public void fetch(Context context, String url, ImageListener callback, boolean isFullQuality, CachePolicy fetchLevel) {
        ImageLog.info("FrescoImageLoaderImpl", "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", isFullQuality, ", fetchLevel=", fetchLevel.name());
        final ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        builder.context = context;
        builder.setUrl(url);
        builder.listener = callback;
        builder.progressive = isFullQuality;
        builder.cachePolicy = fetchLevel;
        loadImageInternal(builder.build());
    }

    /**
     * Always uses FULL_FETCH and records the load start with stats before the request is built;
     * the matching recordEnd is made by FrescoLoadListener or ViewBitmapTarget.
     */
    @Override
    public void display(Context context, ImageView view, String url, ImageListener callback, boolean isFullQuality) {
        stats.recordStart(url, 512);
        ImageLog.info("FrescoImageLoaderImpl", "loadImageImpl(), image loaded by fresco loader, url=", url);
        final ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        builder.context = context;
        builder.setUrl(url);
        builder.listener = callback;
        builder.cachePolicy = AbstractImageLoader.CachePolicy.FULL_FETCH;
        builder.progressive = isFullQuality;
        builder.view = view;
        loadImageInternal(new ImageRequest(builder));
    }

    /**
     * 创建图像解码尺寸
     */
    public final ResizeOptions createResizeOptions(ImageView view, boolean fullQuality) {
        // ResizeOptions takes a width, a height and a maximum bitmap size. Without a view, full
        // quality decodes at screen size with a 2048 cap; otherwise it decodes at screen width by
        // 1 with a 384000 cap.
        if (view == null) {
            // 没有 view 时按屏幕尺寸解码
            return fullQuality ? new ResizeOptions(displayMetrics.widthPixels, displayMetrics.heightPixels, 2048.0f)
                    : new ResizeOptions(displayMetrics.widthPixels, 1, 384000.0f);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();// 返回这个视图的布局参数
        int sdkInt = Build.VERSION.SDK_INT;
        int maxWidth = view.getMaxWidth();
        int maxHeight = view.getMaxHeight();
        // A positive layout width wins. MATCH_PARENT or WRAP_CONTENT are negative, so they fall
        // back to the view's max width capped at the screen width. For example, an ImageView with
        // the default unbounded max width on a 1080-pixel-wide screen gets 1080.
        int width = (layoutParams == null || layoutParams.width <= 0)
                ? maxWidth > displayMetrics.widthPixels ? displayMetrics.widthPixels : maxWidth
                : layoutParams.width;
        int height;
        // Height follows the same rule, except that a max height above the screen height gives 1
        // rather than the screen height. For example, WRAP_CONTENT with the default unbounded max
        // height yields 1.
        if (layoutParams == null || layoutParams.height <= 0) {
            if (maxHeight > displayMetrics.heightPixels) {
                height = 1;
            } else {
                height = maxHeight;
            }
        } else {
            height = layoutParams.height;
        }
        return new ResizeOptions(width, height, 2048.0f);
    }

    /**
     * Forwards to initFresco with this loader's client; only the first successful call configures
     * Fresco.
     */
    public synchronized void init(final ImageLoaderConfig imageLoaderConfig) {
        initFresco(imageLoaderConfig.context, this.okHttpClient, imageLoaderConfig);
    }

    /**
     * Static and synchronized, so concurrent callers cannot both pass the hasBeenInitialized
     * check. Any Throwable during setup is logged rather than thrown, which leaves Fresco
     * uninitialized.
     */
    public static synchronized void initFresco(Context context, OkHttpClient okHttpClient, final ImageLoaderConfig imageLoaderConfig) {
        com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher networkFetcher;
        if (Fresco.hasBeenInitialized()) {
            return;
        }

        try {
            ImageLog.warn("FrescoImageLoaderImpl", "initFresco() fresco preparing to initialize");
            if (imageLoaderConfig.imageDecoder != null) {
                FLog.setLoggingDelegate(imageLoaderConfig.imageDecoder);
            }
            FLog.setMinimumLoggingLevel(ImageLog.logLevel);
            // The config's memory trimmer is registered as the only request listener the pipeline
            // receives.
            Set<RequestListener> requestListeners = new HashSet<>();
            requestListeners.add(imageLoaderConfig.memoryTrimmer);
            SSLSocketFactory fallbackSslSocketFactory = imageLoaderConfig.fallbackSslSocketFactory;
            if (fallbackSslSocketFactory != null) {
                // retry SSL failures with the fallback socket factory, then with http
                networkFetcher = new OkHttpNetworkFetcher(okHttpClient, fallbackSslSocketFactory);
            } else {
                // Without a fallback factory the stock OkHttp fetcher is used, so SSL failures
                // reach Fresco directly without retries.
                networkFetcher = new com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher(okHttpClient, okHttpClient.dispatcher().executorService());
            }

            ImagePipelineConfig.Builder pipelineConfigBuilder = ImagePipelineConfig.newBuilder(context);
            float memoryCacheRatio = imageLoaderConfig.memoryCacheRatio;
            Bitmap.Config bitmapConfig;
            // Either flag selects RGB_565, at 2 bytes per pixel against 4 for ARGB_8888, plus
            // progressive JPEG scanning. A memory-cache ratio is applied only within (0, 0.25];
            // other values leave Fresco's default cache sizing.
            if (imageLoaderConfig.debugLogging || imageLoaderConfig.progressiveDecode) {
                // 减小内存开销
                bitmapConfig = Bitmap.Config.RGB_565;
                if (memoryCacheRatio > 0.0f && memoryCacheRatio <= 0.25f) {
                    // memory cache sized by the ratio
                    pipelineConfigBuilder.setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(context, memoryCacheRatio));
                }
                // progressive decode config
                pipelineConfigBuilder.setProgressiveJpegConfig(new ProgressiveJpegScanConfig());
            } else {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // bitmap config
            pipelineConfigBuilder.setBitmapsConfig(bitmapConfig);
            // NoOpMemoryTrimmableRegistry ignores registrations, so neither NoOpCacheListener nor
            // the pipeline's caches get trim calls through it.
            NoOpMemoryTrimmableRegistry factory = NoOpMemoryTrimmableRegistry.getInstance();
            factory.registerMemoryTrimmable(new NoOpCacheListener());
            // Each optional override is applied only when set; unset ones keep Fresco's defaults.
            if (imageLoaderConfig.poolFactory != null) {
                pipelineConfigBuilder.setMainDiskCacheConfig(imageLoaderConfig.poolFactory);
            }
            if (imageLoaderConfig.downloader != null) {
                pipelineConfigBuilder.setPoolFactory(imageLoaderConfig.downloader);
            }

            pipelineConfigBuilder.setMemoryTrimmableRegistry(factory);
            pipelineConfigBuilder.setRequestListeners(requestListeners);
            // network fetcher
            pipelineConfigBuilder.setNetworkFetcher(networkFetcher);
            // Enables downsampling so that the ResizeOptions set on each request shrink the
            // decoded bitmap.
            pipelineConfigBuilder.setDownsampleEnabled(true);
            // initialize
            Fresco.initialize(context, pipelineConfigBuilder.build(), null);
        } catch (Throwable th) {
            FLog.e("FrescoImageLoaderImpl", "initFresco() fresco init failed with exception : " + th.getMessage());
        }
    }

    public void loadImageInternal(ImageRequest request) {
        String url = request.url;
        Uri parse;
        if (url.startsWith("/")) {
            File file = new File(url);
            if (file.exists() && file.isFile()) {
                url = Uri.fromFile(file).toString();
            }
        } else if (url.startsWith("android.resource://")) {
            // 加载本地资源，非网络资源
            parse = Uri.parse(url);
            url = new Uri.Builder().scheme("res").authority(parse.getAuthority()).path(parse.getPath()).build().toString();
        }

        View view = request.view;
        ImageListener listener = request.listener;
        boolean fullQuality = request.progressive;
        CachePolicy cachePolicy = request.cachePolicy;
        int placeHolderResId = request.width;
        // The view is tagged with the normalized URL. ViewBitmapTarget compares this tag before
        // setting its bitmap, so a view rebound to another URL is not overwritten by an older
        // load.
        if (view != null) {
            view.setTag(url);
        }

        // if placeHolderResId is set, display defaultImage, which is often showed before actual image will come.
        if (view != null && placeHolderResId > 0) {
            // A drawee view takes the placeholder through its hierarchy, where it shows until the
            // controller sets the final image; a plain ImageView gets the resource directly.
            if (view instanceof SimpleDraweeView) {
                DraweeView draweeView = (SimpleDraweeView) view;
                GenericDraweeHierarchy hierarchy = (GenericDraweeHierarchy) draweeView.getHierarchy();
                hierarchy.setPlaceholderImage(view.getResources().getDrawable(placeHolderResId));
                draweeView.setHierarchy(hierarchy);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(placeHolderResId);
            }
        }

        // if listener is empty, this should be a SimpleDraweeView,
        // in this case, other than the SimpleDraweeView container,
        // Fresco alone should handle the rest of the job.
        if (listener == null && view instanceof SimpleDraweeView) {
            final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view;
            final Uri uri = Uri.parse(url);
            ImageLog.info("FrescoImageLoaderImpl", "loadImageInternal(), this is a SimpleDraweeView, ", simpleDraweeView.getClass().getName(), ", url=", uri);
            final Class<?> draweeViewClass = getDraweeViewClass();
            // A view of the reflectively found subclass loads the URI itself via setImageURI,
            // skipping resize options, the load listener and stats.
            if (draweeViewClass != null && draweeViewClass.isInstance(simpleDraweeView)) {
                // pass down the request to SimpleDraweeView
                ImageLog.verbose("FrescoImageLoaderImpl", "loadImageInternal(), this is a QiyiDraweeView or subclass");
                simpleDraweeView.setImageURI(uri);
                return;
            }
            final String key = uri.toString();
            FrescoLoadListener loadListener = new FrescoLoadListener(this, key);
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
            requestBuilder.setResizeOptions(createResizeOptions(simpleDraweeView, fullQuality));
            // Progressive rendering is on only when the key ends in .jpg, e.g. for .../a.jpg but
            // not for .../a.jpg?x=1 or .../a.png.
            requestBuilder.setProgressiveRenderingEnabled(key.endsWith(".jpg"));
            ImageDecodeOptionsBuilder decodeOptionsBuilder = ImageDecodeOptions.newBuilder();
            // Decoding the preview frame lets an animated image yield a still bitmap.
            decodeOptionsBuilder.setDecodePreviewFrame(true);
            requestBuilder.setImageDecodeOptions(decodeOptionsBuilder.build());
            // NETWORK_ONLY skips the disk cache; every other policy keeps Fresco's default cache
            // use.
            if (cachePolicy == CachePolicy.NETWORK_ONLY) {
                requestBuilder.disableDiskCache();
            }
            // send request to Fresco loading module.
            final PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(requestBuilder.build());
            controllerBuilder.setControllerListener(loadListener);
            // Passing the old controller lets Fresco reuse it for this view instead of allocating
            // a new one on every bind.
            controllerBuilder.setOldController(simpleDraweeView.getController());
            simpleDraweeView.setController(controllerBuilder.build());
        } else {
            // if listener is not empty
            final ImageView imageView = (ImageView) view;
            final Uri uri2 = Uri.parse(url);
            if (imageView == null) {
                ImageLog.info("FrescoImageLoaderImpl", "loadImageWithDataSubscribers(), this has a listener and no view, url=", uri2);
            } else {
                ImageLog.info("FrescoImageLoaderImpl", "loadImageWithDataSubscribers(), this is a view, ", imageView.getClass().getName());
            }
            // 内存缓存查找是否存在图片，如果存在就直接显示到对应的 view 中
            final String key2 = uri2.toString();
            // look up memory cache
            Bitmap cachedBitmap = this.executor.getBitmap(key2);
            // A recycled cached bitmap counts as a miss.
            if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                // The url and cacheKey arguments are both key2, so the cache entry and the
                // view-tag check use the same string.
                final ImageTarget viewTarget = new ViewBitmapTarget(this, imageView, key2, listener, key2);
                ImageRequestBuilder requestBuilder2 = ImageRequestBuilder.newBuilderWithSource(uri2);
                requestBuilder2.setResizeOptions(createResizeOptions(imageView, fullQuality));
                // Unlike the drawee route, progressive rendering is off here, and ImageTarget also
                // ignores unfinished results.
                requestBuilder2.setProgressiveRenderingEnabled(false);
                ImageDecodeOptionsBuilder decodeOptionsBuilder2 = ImageDecodeOptions.newBuilder();
                decodeOptionsBuilder2.setDecodePreviewFrame(true);
                requestBuilder2.setImageDecodeOptions(decodeOptionsBuilder2.build());
                if (cachePolicy == CachePolicy.NETWORK_ONLY) {
                    requestBuilder2.disableDiskCache();
                }
                final DataSource<CloseableReference<CloseableImage>> fetchDataSource =
                        Fresco.getImagePipeline().fetchDecodedImage(requestBuilder2.build(), null);
                Executor executor = executor2;
                // Results and failures are delivered on executor2, so ImageTarget copies the
                // bitmap off the main thread before posting to mainHandler.
                fetchDataSource.subscribe(viewTarget, executor);
            } else {
                // On a hit, both the view and the listener are served synchronously on the calling
                // thread.
                if (imageView != null) {
                    imageView.setImageBitmap(cachedBitmap);
                }
                if (listener != null) {
                    listener.onLoaded(cachedBitmap, key2);
                }
                ImageLog.debug("FrescoImageLoaderImpl", "loadImageWithDataSubscribers() ImageMemoryCache hit, key=", key2);
                return;
            }
        }
    }

    /**
     * Subscriber for the listener route. It runs on executor2, turns the final decoded image into
     * an owned bitmap copy, and delivers it on the main thread through BitmapDeliveryTask or
     * FailureDeliveryTask; subclasses supply onBitmapReady and onFailureImpl.
     */
    abstract static class ImageTarget extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
        /**
         * Static handler on the main looper, shared by all targets for posting delivery tasks.
         */
        public static Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Held weakly so that a pending load does not keep the view alive; it stays null when no
         * view was given.
         */
        public WeakReference<ImageView> viewRef = null;
        public ImageListener callback = null;
        public String url = "";

        @Override
        // 加载成功，开始加载图片到新的 view 中
        public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            DataSource<CloseableReference<CloseableImage>> ds = dataSource;
            // Intermediate results are ignored, so only the final result is delivered, once.
            if (!ds.isFinished()) {
                return;
            }
            CloseableReference<CloseableImage> reference = ds.getResult();
            Bitmap bm = null;
            CloseableReference<Bitmap> clonedRef = null;
            // A static bitmap is borrowed without an extra reference. An animated image
            // contributes its preview frame through its own reference, which must also be closed.
            if (reference != null && (reference.get() instanceof CloseableStaticBitmap)) {
                CloseableStaticBitmap staticImage = (CloseableStaticBitmap) reference.get();
                bm = staticImage.getUnderlyingBitmap();
                clonedRef = null;
            } else if (reference != null && (reference.get() instanceof CloseableAnimatedImage)) {
                clonedRef = ((CloseableAnimatedImage) reference.get()).getImageResult().getPreviewBitmap();
                if (clonedRef != null) {
                    bm = clonedRef.get();
                }
            }

            // copy the bitmap before the references are released
            try {
                if (bm != null && !bm.isRecycled()) {
                    // Copies with the same config and mutability, because closing the references
                    // in finally may free or reuse the original bitmap. A failed copy returns
                    // null, which the target treats as a failed bitmap.
                    final Bitmap clonedBm = bm.copy(bm.getConfig(), bm.isMutable());
                    mainHandler.post(new BitmapDeliveryTask(this, clonedBm));
                } else {
                    // A missing result, a recycled bitmap or any other image type reports a
                    // failure with no cause.
                    mainHandler.post(new FailureDeliveryTask(this));
                }
            } finally {
                // closeSafely accepts null, so both references are released on every path,
                // including when posting throws.
                CloseableReference.closeSafely(reference);
                CloseableReference.closeSafely(clonedRef);
            }
        }

        /**
         * @param view 宿主容器
         */
        public ImageTarget(ImageView view, String url, ImageListener callback2) {
            if (view != null) {
                viewRef = new WeakReference<>(view);
            }

            callback = callback2;
            this.url = url;
        }

        /**
         * @param bitmap 从加载结果中复制出的 bitmap
         */
        @MainThread
        public void onBitmapReady(Bitmap bitmap) {
            throw null;
        }

        /**
         * Error code 3 means a cause is known and 2 means none, as from FailureDeliveryTask.
         * FailureListener callbacks also receive the cause, which may be null.
         */
        public void onFailed(Throwable throwable) {
            if (callback != null) {
                int i = throwable != null ? 3 : 2;
                callback.onError(i);
                if (callback instanceof FailureListener) {
                    ((FailureListener) callback).onException(throwable);
                }
            }
        }
    }

    /** An image listener that also wants the cause of a failed load. */
    public interface FailureListener extends ImageListener {
        void onException(Throwable throwable);
    }

    /**
     * The unsynchronized fast path returns the cached class. A failed lookup leaves the field
     * null, so each later call tries Class.forName again.
     */
    public final Class<?> getDraweeViewClass() {
        if (draweeViewClass != null) {
            return draweeViewClass;
        }

        synchronized (FrescoImageLoader.class) {
            try {
                draweeViewClass = Class.forName("org.velreren.basecore.widget.QiyiDraweeView");
            } catch (ClassNotFoundException exception) {
                FLog.w("FrescoImageLoaderImpl", "cannot find class ",
                        new Object[]{"org.velreren.basecore.widget.QiyiDraweeView"});
            }
        }

        return draweeViewClass;
    }

    /**
     * These static accessors give other classes in the package the loader's state.
     * getCacheManager, getRequestManager, getListenerHub and getTaskRunner all return the same
     * stats tracker, while getLoaderConfig returns the bounded executor used as the bitmap memory
     * cache.
     */
    public static LoadTracker getCacheManager(FrescoImageLoader loader) {
        return loader.stats;
    }

    public static LoadTracker getRequestManager(FrescoImageLoader loader) {
        return loader.stats;
    }

    public static BoundedExecutor getLoaderConfig(FrescoImageLoader loader) {
        return loader.executor;
    }

    public static LoadTracker getListenerHub(FrescoImageLoader loader) {
        return loader.stats;
    }

    public static LoadTracker getTaskRunner(FrescoImageLoader loader) {
        return loader.stats;
    }
}
