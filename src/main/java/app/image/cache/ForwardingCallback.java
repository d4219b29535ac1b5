/*
 * Wraps a RetryCallback for its network-only retry. An error goes straight to the original
 * listener, while a loaded bitmap is first cached through the loader and then delivered.
 */
package app.image.cache;

import android.graphics.Bitmap;

import app.http.client.AbstractImageLoader;

public class ForwardingCallback implements AbstractImageLoader.ImageListener {

    public final RetryCallback owner; //拥有者

    public ForwardingCallback(RetryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode) {
        owner.callback.onError(errorCode);
    }

    /**
     * 加载完成时回调，先写入缓存再通知原始回调
     */
    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        LegacyImageLoader.cacheBitmap(owner.loader, owner.context, url, bitmap);
        owner.callback.onLoaded(bitmap, url);
    }


}
