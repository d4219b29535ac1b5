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

import e.h.i.f.m_2;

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

    public static Class<?> draweeViewClass = null;

    public final OkHttpClient okHttpClient;

    public final Executor executor2;

    static {
        Runtime.getRuntime().availableProcessors();
    }

    public FrescoImageLoader(BoundedExecutor executor,
                             OkHttpClient okHttpClient) {
        super(executor);
        this.okHttpClient = okHttpClient;
        this.executor2 = Executors.newFixedThreadPool(2,
                new m_2(Process.THREAD_PRIORITY_BACKGROUND, "PriorityThreadFactory", true));
    }

    @Override
    public void fetch(Context context, String url, ImageListener callback, boolean isFullQuality, CachePolicy fetchLevel) {
        ImageLog.info("FrescoImageLoaderImpl", "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", isFullQuality, ", fetchLevel=", fetchLevel.name());
        final ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        builder.context = context;
        builder.setUrl(url);
        builder.listener = callback;
        builder.progressive = isFullQuality;
        builder.cachePolicy = fetchLevel;
        loadImageInternal2(builder.build());
    }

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
        loadImageInternal2(new ImageRequest(builder));
    }

    /**
     * 创建图像解码尺寸
     */
    public final e.h.i.e.e_2 createResizeOptions(ImageView view, boolean fullQuality) {
        if (view == null) {
            // 没有 view 时按屏幕尺寸解码
            return fullQuality ? new e.h.i.e.e_2(displayMetrics.widthPixels, displayMetrics.heightPixels, 2048.0f)
                    : new e.h.i.e.e_2(displayMetrics.widthPixels, 1, 384000.0f);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();// 返回这个视图的布局参数
        int sdkInt = Build.VERSION.SDK_INT;
        int maxWidth = view.getMaxWidth();
        int maxHeight = view.getMaxHeight();
        int width = (layoutParams == null || layoutParams.width <= 0)
                ? maxWidth > displayMetrics.widthPixels ? displayMetrics.widthPixels : maxWidth
                : layoutParams.width;
        int height;
        if (layoutParams == null || layoutParams.height <= 0) {
            if (maxHeight > displayMetrics.heightPixels) {
                height = 1;
            } else {
                height = maxHeight;
            }
        } else {
            height = layoutParams.height;
        }
        return new e.h.i.e.e_2(width, height, 2048.0f);
    }

    public synchronized void init(final ImageLoaderConfig imageLoaderConfig) {
        initFresco2(imageLoaderConfig.context, this.okHttpClient, imageLoaderConfig);
    }

    public static synchronized void initFresco2(Context context, OkHttpClient okHttpClient, final ImageLoaderConfig imageLoaderConfig) {
        e.h.i.b.a.d_2 networkFetcher;
        if (e.h.f.a.a.c_2.c) {
            return;
        }

        try {
            ImageLog.warn("FrescoImageLoaderImpl", "initFresco() fresco preparing to initialize");
            if (imageLoaderConfig.imageDecoder != null) {
                e.h.c.e.a_2.a(imageLoaderConfig.imageDecoder);
            }
            ((e.h.c.e.b_2) e.h.c.e.a_2.a).c = ImageLog.logLevel;
            Set<e.h.i.k.c_2> requestListeners = new HashSet<>();
            requestListeners.add(imageLoaderConfig.memoryTrimmer);
            SSLSocketFactory fallbackSslSocketFactory = imageLoaderConfig.fallbackSslSocketFactory;
            if (fallbackSslSocketFactory != null) {
                // retry SSL failures with the fallback socket factory, then with http
                networkFetcher = new OkHttpNetworkFetcher(okHttpClient, fallbackSslSocketFactory);
            } else {
                networkFetcher = new e.h.i.b.a.d_2(okHttpClient, okHttpClient.dispatcher().executorService());
            }

            e.h.i.f.h_2.a_2 pipelineConfigBuilder = e.h.i.f.h_2.a(context);
            float memoryCacheRatio = imageLoaderConfig.memoryCacheRatio;
            Bitmap.Config bitmapConfig;
            if (imageLoaderConfig.debugLogging || imageLoaderConfig.progressiveDecode) {
                // 减小内存开销
                bitmapConfig = Bitmap.Config.RGB_565;
                if (memoryCacheRatio > 0.0f && memoryCacheRatio <= 0.25f) {
                    // memory cache sized by the ratio
                    pipelineConfigBuilder.b = new MemoryCacheParamsSupplier(context, memoryCacheRatio);
                }
                // progressive decode config
                pipelineConfigBuilder.t = new DecodeSizeFactory();
            } else {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // bitmap config
            pipelineConfigBuilder.a = bitmapConfig;
            e.h.c.g.d_2 factory = e.h.c.g.d_2.a();
            factory.a(new NoOpCacheListener());
            if (imageLoaderConfig.poolFactory != null) {
                pipelineConfigBuilder.n = imageLoaderConfig.poolFactory;
            }
            if (imageLoaderConfig.downloader != null) {
                pipelineConfigBuilder.s = imageLoaderConfig.downloader;
            }

            pipelineConfigBuilder.o = factory;
            pipelineConfigBuilder.u = requestListeners;
            // network fetcher
            pipelineConfigBuilder.q = networkFetcher;
            pipelineConfigBuilder.f = true;
            // initialize
            e.h.f.a.a.c_2.a(context, pipelineConfigBuilder.a(), null);
        } catch (Throwable th) {
            e.h.c.e.a_2.b("FrescoImageLoaderImpl", "initFresco() fresco init failed with exception : " + th.getMessage());
        }
    }

    public void loadImageInternal2(ImageRequest request) {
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
        if (view != null) {
            view.setTag(url);
        }

        // if placeHolderResId is set, display defaultImage, which is often showed before actual image will come.
        if (view != null && placeHolderResId > 0) {
            if (view instanceof e.h.f.i.e_2) {
                e.h.f.i.c_2 draweeView = (e.h.f.i.e_2) view;
                e.h.f.f.a_2 hierarchy = (e.h.f.f.a_2) draweeView.getHierarchy();
                hierarchy.a(1, hierarchy.b.getDrawable(placeHolderResId));
                draweeView.setHierarchy(hierarchy);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(placeHolderResId);
            }
        }

        // if listener is empty, this should be a SimpleDraweeView,
        // in this case, other than the SimpleDraweeView container,
        // Fresco alone should handle the rest of the job.
        if (listener == null && view instanceof e.h.f.i.e_2) {
            final e.h.f.i.e_2 simpleDraweeView = (e.h.f.i.e_2) view;
            final Uri uri = Uri.parse(url);
            ImageLog.info("FrescoImageLoaderImpl", "loadImageInternal(), this is a SimpleDraweeView, ", simpleDraweeView.getClass().getName(), ", url=", uri);
            final Class<?> draweeViewClass = getDraweeViewClass();
            if (draweeViewClass != null && draweeViewClass.isInstance(simpleDraweeView)) {
                // pass down the request to SimpleDraweeView
                ImageLog.verbose("FrescoImageLoaderImpl", "loadImageInternal(), this is a QiyiDraweeView or subclass");
                simpleDraweeView.setImageURI(uri);
                return;
            }
            final String key = uri.toString();
            FrescoLoadListener loadListener = new FrescoLoadListener(this, key);
            e.h.i.p.c_2 requestBuilder = e.h.i.p.c_2.a(uri);
            requestBuilder.c = createResizeOptions(simpleDraweeView, fullQuality);
            requestBuilder.g = key.endsWith(".jpg");
            e.h.i.e.c_2 decodeOptionsBuilder = e.h.i.e.b_2.a();
            decodeOptionsBuilder.b = true;
            requestBuilder.e_4 = new e.h.i.e.b_2(decodeOptionsBuilder);
            if (cachePolicy == CachePolicy.NETWORK_ONLY) {
                requestBuilder.k = false;
            }
            // send request to Fresco loading module.
            final e.h.f.c.e_2 controllerBuilder = e.h.f.a.a.c_2.b.get();
            controllerBuilder.h = requestBuilder.a();
            controllerBuilder.m = loadListener;
            controllerBuilder.r = simpleDraweeView.getController();
            simpleDraweeView.setController(controllerBuilder.a());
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
            if (cachedBitmap == null || cachedBitmap.isRecycled()) {
                final ImageTarget viewTarget = new ViewBitmapTarget(this, imageView, key2, listener, key2);
                e.h.i.p.c_2 requestBuilder2 = e.h.i.p.c_2.a(uri2);
                requestBuilder2.c = createResizeOptions(imageView, fullQuality);
                requestBuilder2.g = false;
                e.h.i.e.c_2 decodeOptionsBuilder2 = e.h.i.e.b_2.a();
                decodeOptionsBuilder2.b = true;
                requestBuilder2.e_4 = new e.h.i.e.b_2(decodeOptionsBuilder2);
                if (cachePolicy == CachePolicy.NETWORK_ONLY) {
                    requestBuilder2.k = false;
                }
                final e.h.d.e_2<e.h.c.h.b_2<e.h.i.j.c_2>> fetchDataSource =
                        e.h.f.a.a.c_2.a().a(requestBuilder2.a(), null);
                Executor executor = executor2;
                ((e.h.d.c_2) fetchDataSource).a(viewTarget, executor);
            } else {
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

    static class ImageTarget extends e.h.d.d_2<e.h.c.h.b_2<e.h.i.j.c_2>> {
        public static Handler mainHandler = new Handler(Looper.getMainLooper());
        public WeakReference<ImageView> viewRef = null;
        public ImageListener callback = null;
        public String url = "";

        @Override
        // 加载成功，开始加载图片到新的 view 中
        public void f(e.h.d.e_2<e.h.c.h.b_2<e.h.i.j.c_2>> dataSource) {
            e.h.d.c_2<e.h.c.h.b_2<e.h.i.j.c_2>> ds = (e.h.d.c_2) dataSource;
            if (!ds.f()) {
                return;
            }
            e.h.c.h.b_2<e.h.i.j.c_2> reference = ds.getResult();
            Bitmap bm = null;
            e.h.c.h.b_2<Bitmap> clonedRef = null;
            if (reference != null && (reference.b() instanceof e.h.i.j.b_2)) {
                e.h.i.j.d_2 staticImage = (e.h.i.j.d_2) reference.b();
                bm = staticImage.b;
                clonedRef = null;
            } else if (reference != null && (reference.b() instanceof e.h.i.j.a_2)) {
                clonedRef = ((e.h.i.j.a_2) reference.b()).d().b();
                if (clonedRef != null) {
                    bm = clonedRef.b();
                }
            }

            // copy the bitmap before the references are released
            try {
                if (bm != null && !bm.isRecycled()) {
                    final Bitmap clonedBm = bm.copy(bm.getConfig(), bm.isMutable());
                    mainHandler.post(new BitmapDeliveryTask(this, clonedBm));
                } else {
                    mainHandler.post(new FailureDeliveryTask(this));
                }
            } finally {
                e.h.c.h.b_2.b(reference);
                e.h.c.h.b_2.b(clonedRef);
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

    public final Class<?> getDraweeViewClass() {
        if (draweeViewClass != null) {
            return draweeViewClass;
        }

        synchronized (FrescoImageLoader.class) {
            try {
                draweeViewClass = Class.forName("org.velreren.basecore.widget.QiyiDraweeView");
            } catch (ClassNotFoundException exception) {
                e.h.c.e.a_2.a("FrescoImageLoaderImpl", "cannot find class ",
                        new Object[]{"org.velreren.basecore.widget.QiyiDraweeView"});
            }
        }

        return draweeViewClass;
    }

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
