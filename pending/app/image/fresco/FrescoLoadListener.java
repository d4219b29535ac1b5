package app.image.fresco;

import android.graphics.drawable.Animatable;

/** 请求结束 */
public class FrescoLoadListener extends e.h.f.c.f_2 {
    public final FrescoImageLoader loader;
    public final String url;

    public FrescoLoadListener(FrescoImageLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    @Override
    public void a(String id, Object imageInfo, Animatable animatable) {
        if (animatable != null) {
            animatable.start();
        }

        // end current async load
        FrescoImageLoader.getCacheManager(loader).recordEnd(url, true, 512);
    }

    @Override
    public void a(String id, Throwable throwable) {
        //end current async load
        FrescoImageLoader.getRequestManager(loader).recordEnd(url, false, 512);

        e.h.c.e.a_2.a("FrescoImageLoaderImpl", "loadImageInternal() onFailure url=", new Object[]{url, throwable});
    }
}
