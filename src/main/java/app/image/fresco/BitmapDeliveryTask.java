package app.image.fresco;

import android.graphics.Bitmap;

/**
 * A handler of tasks that would run when Bitmap is ready, which will run in UI thread.
 * 图片加载成功，将图片加载到回调持有的 view 中
 */
public class BitmapDeliveryTask implements Runnable {
    public final FrescoImageLoader.ImageTarget target;
    public final Bitmap bitmap;

    public BitmapDeliveryTask(final FrescoImageLoader.ImageTarget target, final Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        target.onBitmapReady(bitmap);
    }
}
