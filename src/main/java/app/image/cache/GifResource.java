package app.image.cache;

import app.http.client.gif.GifDrawable;

/**
 * GIF 资源类，用于管理和操作 GIF 图像资源。
 */
public class GifResource extends SizedEntry {

    /**
     * 构造函数。
     *
     * @param value GIF 图像资源对象
     */
    public GifResource(GifDrawable value) {
        super(value);
    }

    /**
     * 返回指定资源对象占用的字节数。
     *
     * @param value GIF 图像资源对象
     * @return 占用的字节数
     */
    @Override
    public int sizeOf(Object value) {
        int bytes = 0;
        GifDrawable gifDrawable = (GifDrawable) value;
        bytes += gifDrawable.getData().length;
        // The size is the raw data plus twice the current frame bitmap; for example, 100 KB of
        // data and a 400 KB frame give 900 KB.
        bytes += getBitmapSize(gifDrawable.gifState.firstFrame) * 2;
        return bytes;
    }
}
