/*
 * A listener that turns a first failure into one network-only retry. onError ignores the code and
 * reloads the same url with CachePolicy.NETWORK_ONLY through a ForwardingCallback around this
 * object. That callback caches a success and reports a second failure straight to the original
 * listener, so retries do not repeat. Success on the first attempt is passed through unchanged.
 */
package app.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import app.http.client.AbstractImageLoader;

/**
 * 图片加载失败时，改为仅从网络重新加载的回调
 */

public class RetryCallback implements AbstractImageLoader.ImageListener {

    public final LegacyImageLoader loader; //所属的加载器
    public final AbstractImageLoader.ImageListener callback; //原始回调
    public final Context context; //当前的上下文
    public final String url;   //地址
    public final boolean fullQuality;  //是否加载原始质量


    public RetryCallback(LegacyImageLoader loader, AbstractImageLoader.ImageListener callback, Context context, String url, boolean fullQuality) {
        this.loader = loader;
        this.callback = callback;
        this.context = context;
        this.url = url;
        this.fullQuality = fullQuality;
    }

    @Override
    public void onError(int errorCode) {
        loader.loadWithPolicy(context, url, new ForwardingCallback(this), fullQuality, AbstractImageLoader.CachePolicy.NETWORK_ONLY);
    }

    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        callback.onLoaded(bitmap, url);
    }

}
