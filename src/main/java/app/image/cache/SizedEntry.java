/*
 * Pairs a cached value with its byte size, which the subclass's sizeOf computes once in the
 * constructor, so later changes to value leave size unchanged.
 */
package app.image.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;

public abstract class SizedEntry<T> {
    public int size;
    public T value;
    public SizedEntry(T value) {
        this.value = value;
        this.size = sizeOf(value);
    }

    public abstract int sizeOf(T value);

    public static int getBitmapSize(@NonNull Bitmap bitmap) {
        int resultSize = 0;
        // On KitKat and later the allocated byte count is used, falling back to getByteCount if
        // that call throws; older releases use getByteCount only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                resultSize = bitmap.getAllocationByteCount();
            } catch (Exception e) {
                resultSize = bitmap.getByteCount();
            }
        } else {
            resultSize = bitmap.getByteCount();
        }

        return resultSize;
    }
}
