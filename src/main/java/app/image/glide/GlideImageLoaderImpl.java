/*
 * An AbstractImageLoader subclass whose constructor passes the bounded executor to the base class.
 * fetch and display each write one debug log entry with the url and request options, then return
 * without calling the listener. extractContext reads the context from an ImageLoaderConfig.
 */
package app.image.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.http.client.AbstractImageLoader;
import app.http.client.ImageLoaderConfig;
import app.http.client.ImageLog;
import app.image.cache.BoundedExecutor;

import okhttp3.OkHttpClient;

/***
 * 使用Glide来加载图片的图片加载器
 */

public class GlideImageLoaderImpl extends AbstractImageLoader {

    public GlideImageLoaderImpl(BoundedExecutor executorService, OkHttpClient httpClient) {
        super(executorService);
        android.os.Handler handler;//创建与主线程处理消息队列关联的Handler
        // The Handler is bound to the main looper, so it posts to the UI thread regardless of
        // which thread builds the loader.
        handler = new android.os.Handler(android.os.Looper.getMainLooper());
    }

    @Override
    public void fetch(Context context, final String url, final ImageListener listener, final boolean fullQuality, final AbstractImageLoader.CachePolicy fetchLevel) {
        // Logged through ImageLog with the tag "GlideImageLoaderImpl"; fetchLevel.name() needs a
        // non-null policy.
        ImageLog.debug("GlideImageLoaderImpl", "fetchBitmapRawDataImpl(), url=", url, ", isFullQuality=", fullQuality, ", fetchLevel=", fetchLevel.name());
        AbstractImageLoader.CachePolicy fullFetch = AbstractImageLoader.CachePolicy.FULL_FETCH;
        TextUtils.isEmpty(url);
    }

    @Override
    public void display(final Context context, final ImageView imageView, final String url,
                        final ImageListener listener,
                        boolean fullQuality) {
        ImageLog.debug("GlideImageLoaderImpl", "loadImageImpl(), image loaded by glide loader, url=", url);

        AbstractImageLoader.CachePolicy fullFetch = AbstractImageLoader.CachePolicy.FULL_FETCH;
        TextUtils.isEmpty(url);
    }

    /**
     * 从ImageLoaderConfig中提取Context对象
     *
     * @param Config 包含了一些配置信息，用于加载、配置Image Loader
     */
    public void extractContext(ImageLoaderConfig Config) {
        Context context = Config.context;
    }

}
