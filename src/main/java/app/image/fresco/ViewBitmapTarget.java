/*
 * Delivers a loaded bitmap on the main thread. It caches the bitmap in the loader's memory cache,
 * sets it on the view only if the view is still tagged with this URL, notifies the listener and
 * ends the stats record. Failures from the data source are posted to the main thread as a
 * ResultDeliveryTask.
 */
package app.image.fresco;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.http.client.AbstractImageLoader;

/**
 * An implementation of target which displays image Bitmap to views specified by string urls
 * 图片加载成功，加载图片到 view 中
 */
public class ViewBitmapTarget extends FrescoImageLoader.ImageTarget {
    public final FrescoImageLoader loader;
    public final String cacheKey;

    public ViewBitmapTarget(final FrescoImageLoader loader,
                            ImageView view,
                            String url,
                            AbstractImageLoader.ImageListener callback,
                            String cacheKey) {
        super(view, url, callback);
        this.loader = loader;
        this.cacheKey = cacheKey;
    }

    /**
     * @param bitmap 新的 bitmap
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Null means the copy failed. A recycled bitmap is still cached here but reported as an
        // error below.
        if (bitmap != null) {
            // update memory cache
            FrescoImageLoader.getLoaderConfig(loader).putEntry(cacheKey, new app.image.cache.BitmapResource(bitmap));
        }

        // deliver bitmap
        if (bitmap != null && !bitmap.isRecycled()) {
            if (viewRef != null && viewRef.get() != null) {
                ImageView view = viewRef.get();
                // The tag check skips views that were rebound to another URL after the load
                // started.
                if (view != null
                        && view.getTag() instanceof String
                        && url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
            if (callback != null) {
                callback.onLoaded(bitmap, url);
            }
        } else if (callback != null) {
            // -3 marks a missing or recycled bitmap, apart from ImageTarget's codes 2 and 3.
            callback.onError(-3);
        }

        // end
        FrescoImageLoader.getTaskRunner(loader).recordEnd(url, bitmap != null, 512);
    }

    /**
     * is called when getting result failed
     *
     * @param dataSource origin data source
     */
    @Override
    public void onFailureImpl(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        // Runs on executor2, so the callback is posted to the main thread while the stats record
        // ends right away here.
        mainHandler.post(new ResultDeliveryTask(this, dataSource));
        // update task requests's status
        FrescoImageLoader.getListenerHub(loader).recordEnd(url, false, 512);
        com.facebook.common.logging.FLog.w("FrescoImageLoaderImpl", "loadImageWithDataSubscribers() onFailure url=",
                new Object[]{cacheKey, dataSource.getFailureCause()});
    }
}
