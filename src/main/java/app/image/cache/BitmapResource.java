package app.image.cache;

import android.graphics.Bitmap;

/**
 * Bitmap 资源类，用于管理和操作 Bitmap 对象
 */
public class BitmapResource extends SizedEntry {

    /**
     * 构造函数，初始化 BitmapResource 对象
     *
     * @param value Bitmap 对象，表示资源的值
     */
    public BitmapResource(Bitmap value) {
        // sizeOf casts the stored value back to Bitmap, so this class must only ever wrap a
        // Bitmap.
        super(value);
    }

    /**
     * 返回资源值所占用的字节大小
     *
     * @param value 资源值，这里是一个 Bitmap 对象
     * @return 表示资源值所占用的字节大小
     */
    @Override
    public int sizeOf(Object value) {
        // 使用 SizedEntry 类中的方法来获取 Bitmap 的字节大小
        return getBitmapSize((Bitmap) value);
    }
}
