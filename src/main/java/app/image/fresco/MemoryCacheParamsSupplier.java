/*
 * Supplies Fresco's bitmap memory-cache limits, sizing the cache from the app's memory class and
 * the configured ratio.
 */
package app.image.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    public float ratio;
    public final ActivityManager activityManager;

    public MemoryCacheParamsSupplier(Context context, float ratio) {
        this.ratio = ratio;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Arguments are cache size, max entries, eviction-queue bytes, eviction-queue entries and max
     * entry size. API 21+ allows 128 entries and a 16 MiB eviction queue; older versions allow 256
     * entries with no queue limit.
     */
    @Override
    public MemoryCacheParams get() {
        return Build.VERSION.SDK_INT >= 21 ?
                new MemoryCacheParams(getMemoryCacheSize(), 128, 16777216, Integer.MAX_VALUE, Integer.MAX_VALUE)
                : new MemoryCacheParams(getMemoryCacheSize(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

    }

    public final int getMemoryCacheSize() {
        // memory class in bytes
        int memoryClass = Math.min(activityManager.getMemoryClass() * 1048576, Integer.MAX_VALUE);
        final int MB = 1048576;
        // A memory class below 32 MiB gets 4 MiB and one below 64 MiB gets 6 MiB; above that the
        // ratio applies, e.g. 192 MiB at 0.25 gives 48 MiB.
        if (memoryClass < 32 * MB) {
            return 4 * MB;
        } else if (memoryClass < 64 * MB) {
            return 6 * MB;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // larger devices get the configured share of the memory class
        return Math.round(memoryClass * this.ratio);
    }
}
