/*
 * Ends the stats record for a load on the drawee route when Fresco's controller reports its final
 * image or a failure, and starts animations once they are set.
 */
package app.image.fresco;

import android.graphics.drawable.Animatable;

/** 请求结束 */
public class FrescoLoadListener extends com.facebook.drawee.controller.BaseControllerListener<Object> {
    public final FrescoImageLoader loader;
    public final String url;

    public FrescoLoadListener(FrescoImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // Animated results start playing as soon as they are shown.
        if (animatable != null) {
            animatable.start();
        }

        // end current async load
        FrescoImageLoader.getCacheManager(loader).recordEnd(url, true, 512);
    }

    /**
     * On failure, ends the record as unsuccessful and logs the URL with its cause.
     */
    @Override
    public void onFailure(String id, Throwable throwable) {
        //end current async load
        FrescoImageLoader.getRequestManager(loader).recordEnd(url, false, 512);

        com.facebook.common.logging.FLog.w("FrescoImageLoaderImpl", "loadImageInternal() onFailure url=", new Object[]{url, throwable});
    }
}
