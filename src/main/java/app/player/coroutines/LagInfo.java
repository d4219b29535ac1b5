/*
 * Immutable holder for three long values, a lag time and two sizes, compared and hashed field by
 * field.
 */
package app.player.coroutines;

import app.util.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LagInfo {
    public final long lagTime;
    public final long preloadSize;
    public final long totalCacheSize;

    public LagInfo(long lagTime, long preloadSize, long totalCacheSize) {
        super();
        this.lagTime = lagTime;
        this.preloadSize = preloadSize;
        this.totalCacheSize = totalCacheSize;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof LagInfo) {
                LagInfo info = (LagInfo)other;
                if (this.lagTime == info.lagTime && this.preloadSize == info.preloadSize && this.totalCacheSize == info.totalCacheSize) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        long value = this.lagTime;
        // Each long is folded into an int by XORing its high 32 bits into its low 32 bits before
        // the 31-based combination; for example, lagTime 1 with both sizes 0 gives (1*31+0)*31+0 =
        // 961.
        int lagHash = (int)(value ^ value >>> 32);
        value = this.preloadSize;
        int preloadHash = (int)(value ^ value >>> 32);
        value = this.totalCacheSize;
        return (lagHash * 31 + preloadHash) * 31 + (int)(value ^ value >>> 32);
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = StringUtils.newStringBuilder("LagInfo(lagTime=").append(this.lagTime);
        return StringUtils.appendTo(builder.append(", preloadSize=").append(this.preloadSize).append(", totalCacheSize="), this.totalCacheSize, ")");
    }
}
