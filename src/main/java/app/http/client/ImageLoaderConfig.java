/*
 * Carries the settings for the image loaders: callers fill the public fields of
 * ImageLoaderConfigBuilder, then build copies them into a new ImageLoaderConfig. The builder pins
 * the context to the application context and starts with Fresco on, Glide off and retryOnFailure
 * off. Timeouts start at 10000, and every other numeric or reference setting starts at zero, false
 * or null. ImageLoaderManager.initialize and ImageDispatcher read the result, and
 * ConfiguredEventListenerFactory reads its eventListener.
 */
package app.http.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.logging.LoggingDelegate;
import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.memory.PoolFactory;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Dns;
import okhttp3.EventListener;

public class ImageLoaderConfig
{
    //图片 EventListet
    public EventListener eventListener;
    //图片 Dns
    public Dns dns;

    //连接超时，读取超时，写入超时时间
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;

    //内存缓存比例
    public float memoryCacheRatio;

    public LoggingDelegate imageDecoder;
    /**
     * Assigned once in the constructor from the builder, so it cannot be swapped afterwards.
     */
    public final DiskCacheConfig poolFactory;
    public RequestListener memoryTrimmer;
    public PoolFactory downloader;


    /**
     * Copied from the builder, where it is false unless set.
     */
    public boolean progressiveDecode;

    //最大并行请求数
    public int maxParallelRequests;
    /**
     * debugLogging and maxParallelRequests are false and 0 when the builder leaves them unset.
     */
    public boolean debugLogging;



    public Context context;



    /**
     * frescoEnabled decides both whether ImageLoaderManager creates a Fresco loader and whether
     * ImageDispatcher may select it.
     */
    public boolean frescoEnabled;
    public boolean glideEnabled;



    @Nullable
    public SSLSocketFactory sslSocketFactory;
    @Nullable
    public SSLSocketFactory fallbackSslSocketFactory;
    /**
     * ImageLoaderManager copies this flag into ImageLog.enabled.
     */
    public boolean retryOnFailure;


    public static class ImageLoaderConfigBuilder
    {
        //链接超时时间
        public int connectTimeout = 10000;


        //读取超时
        public int readTimeout = 10000;

        //写入超时
        public int writeTimeout = 10000;

        public Context context;

        public EventListener eventListener;
        public Dns dns;
        public float memoryCacheRatio;

        //解码策略
        public boolean progressiveDecode;
        public Bitmap.Config bitmapConfig;
        public boolean fadeIn;

        public ImageDecoderConfig decoderOptions;
        public LoggingDelegate imageDecoder;

        //最大并行请求数
        public int maxParallelRequests;
        public boolean debugLogging;

        /**
         * 是否启用fresco框架
         */
        public boolean frescoEnabled;

        /**
         * 是否启用glide框架
         */
        public boolean glideEnabled;





        @Nullable
        public SSLSocketFactory sslSocketFactory;
        @Nullable
        public SSLSocketFactory fallbackSslSocketFactory;
        public boolean retryOnFailure;

        public PoolFactory downloader;
        public DiskCacheConfig poolFactory;
        public RequestListener memoryTrimmer;

        //构造器初始化
        public ImageLoaderConfigBuilder(Context context)
        {
            // Storing the application context keeps the config from holding an Activity; a null
            // context throws NullPointerException here.
            this.context = context.getApplicationContext();
            frescoEnabled = true;
            glideEnabled = false;
            retryOnFailure = false;
        }
        //构建器，构建一个配置对象ImageLoaderConfig
        public ImageLoaderConfig build()
        {
            // Passes null for the LoaderDefaults parameter.
            return new ImageLoaderConfig(this, null);
        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public void release() {}

    /**
     * 构造器模式，调用构造器的值的属性去初始化自己
     */
    public ImageLoaderConfig(ImageLoaderConfigBuilder builder, LoaderDefaults defaults)
    {
        //上下文
        context = builder.context;
        //是否开启fresco显示开关
        frescoEnabled = builder.frescoEnabled;
        //是否开启glide显示开关
        glideEnabled = builder.glideEnabled;
        // The SSL factories may stay null; they are copied exactly as given.
        sslSocketFactory = builder.sslSocketFactory;
        fallbackSslSocketFactory = builder.fallbackSslSocketFactory;
        retryOnFailure = builder.retryOnFailure;
        //Dns
        dns = builder.dns;
        //EventListener
        eventListener = builder.eventListener;
        //最大并行请求数量
        maxParallelRequests = builder.maxParallelRequests;
        //debug开关日志开关
        debugLogging = builder.debugLogging;
        //图片内存缓存大小因子
        memoryCacheRatio = builder.memoryCacheRatio;

        //编码开关
        progressiveDecode = builder.progressiveDecode;

        Bitmap.Config bitmapConfig = builder.bitmapConfig;
        boolean fadeIn = builder.fadeIn;
        ImageDecoderConfig decoderOptions = builder.decoderOptions;

        //内存池
        poolFactory = builder.poolFactory;

        //图片解码器
        imageDecoder = builder.imageDecoder;

        //内存垃圾清理器
        memoryTrimmer = builder.memoryTrimmer;

        //网络下载器
        downloader = builder.downloader;

        //超时
        connectTimeout = builder.connectTimeout;

        readTimeout = builder.readTimeout;

        writeTimeout = builder.writeTimeout;
    }
}
