/*
 * Holds one ping outcome as an immutable value: host, resolved ip, average and total time, and the
 * CommandResult it came from. The constructor rejects a null host, ip or result. toString,
 * hashCode and equals are all built from the same five fields in the same order, so two results
 * with every field matching compare equal and hash alike.
 */
package app.device.util2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PingResult {
    @NotNull
    public final String host;
    @NotNull
    public final String ip;
    public final double avg;
    public final double totalTime;
    @NotNull
    public final CommandResult result;

    public PingResult(@NotNull String host, @NotNull String ip, double avg, double totalTime, @NotNull CommandResult result) {
        // Any null argument throws through checkNotNullParameter before a field is assigned.
        if (host == null) {
            Intrinsics.checkNotNullParameter(null, "host");
            throw null;
        } else if (ip == null) {
            Intrinsics.checkNotNullParameter(null, "ip");
            throw null;
        } else if (result == null) {
            Intrinsics.checkNotNullParameter(null, "result");
            throw null;
        } else {
            this.host = host;
            this.ip = ip;
            this.avg = avg;
            this.totalTime = totalTime;
            this.result = result;
        }
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PingResult(host=");
        sb.append(this.host).append(", ip=");
        sb.append(this.ip).append(", avg=");
        sb.append(this.avg).append(", totalTime=");
        sb.append(this.totalTime).append(", result=");
        sb.append(this.result).append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        String host = this.host;
        // The hash is a 31-multiplier fold over host, ip, avg, totalTime and result, in that
        // order. The null guards never fire, because the constructor rejects nulls and the fields
        // are final.
        int hash = (host != null ? host.hashCode() : 0) * 31;
        String ip = this.ip;
        hash = (hash + (ip != null ? ip.hashCode() : 0)) * 31;
        // Each double is hashed by folding its IEEE bits high XOR low, as Double.hashCode does, so
        // 0.0 and -0.0 hash differently.
        long avgBits = Double.doubleToLongBits(this.avg);
        long totalTimeBits = Double.doubleToLongBits(this.totalTime);
        CommandResult result = this.result;
        return ((hash + (int) (avgBits ^ avgBits >>> 32)) * 31
                + (int) (totalTimeBits ^ totalTimeBits >>> 32)) * 31 + (result != null ? result.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof PingResult) {
                PingResult other = (PingResult) o;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, the
                // same distinctions the bit-based hash makes, which keeps equals consistent with
                // hashCode.
                if (Intrinsics.areEqual(this.host, other.host) && Intrinsics.areEqual(this.ip, other.ip)
                        && Double.compare(this.avg, other.avg) == 0 && Double.compare(this.totalTime, other.totalTime) == 0
                        && Intrinsics.areEqual(this.result, other.result)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
