package app.image.cache;

import android.graphics.Bitmap;

/**
 * DeliverBitmapTask 类实现了 Runnable 接口，它的主要作用是在获取到图片的 Bitmap 后，
 * 把 Bitmap 对象交付给调用者，以便进一步处理和展示。
 */

public class DeliverBitmapTask implements Runnable {
    public final Bitmap bitmap;  // 最终要交付的位图对象
    public final StreamDecodeCallback owner;  // 所属的流解码回调

    public DeliverBitmapTask(StreamDecodeCallback owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // 如果 bitmap 不为 null，则回调 owner.url 对应的图片加载完成，否则回调错误
        if (bitmap != null) {
            owner.callback.onLoaded(bitmap, owner.url);
        } else {
            // -3 signals a null bitmap, including a decode that ran out of memory in
            // StreamDecodeCallback.
            owner.callback.onError(-3);
        }
    }
}
