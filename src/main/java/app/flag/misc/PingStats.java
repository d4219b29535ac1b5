/*
 * Holds one ping measurement as six strings with stats type 611, serialized by Gson under short
 * keys, and gives it value-style equals, hashCode and toString. The constructor rejects any null
 * argument before assigning fields, so a built instance has all six fields non-null. Equality,
 * hashing and toString cover only the six fields declared here, not the inherited type.
 */
package app.flag.misc;


import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The ping stats.
 */
public final class PingStats extends StatsBase {

    @SerializedName(value="dt")
    @NotNull
    public final String domainType;

    @SerializedName(value="tm")
    @NotNull
    public final String totalTime;

    @SerializedName(value="avg")
    @NotNull
    public final String avg;

    @SerializedName(value="times")
    @NotNull
    public final String times;

    @SerializedName(value="timeout")
    @NotNull
    public final String timeout;

    @SerializedName(value="host")
    @NotNull
    public final String host;

    public PingStats(@NotNull String domainType, @NotNull String totalTime, @NotNull String avg, @NotNull String times, @NotNull String timeout, @NotNull String host) {
        // Every PingStats carries type 611 in the inherited t field, which QosRepository.toParams
        // sends as the t entry.
        super(611);

        // Checks run in parameter order, so the first null argument is the one named in the thrown
        // exception.
        if (domainType == null) {
            Intrinsics.checkNotNullParameter(null, "domainType");
            throw null;
        }
        if (totalTime == null) {
            Intrinsics.checkNotNullParameter(null, "totalTime");
            throw null;
        }
        if (avg == null) {
            Intrinsics.checkNotNullParameter(null, "avg");
            throw null;
        }
        if (times == null) {
            Intrinsics.checkNotNullParameter(null, "times");
            throw null;
        }
        if (timeout == null) {
            Intrinsics.checkNotNullParameter(null, "timeout");
            throw null;
        }
        if (host == null) {
            Intrinsics.checkNotNullParameter(null, "host");
            throw null;
        }

        this.domainType = domainType;
        this.totalTime = totalTime;
        this.avg = avg;
        this.times = times;
        this.timeout = timeout;
        this.host = host;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The same reference returns true at once; otherwise o must be a PingStats whose six
        // fields all match.
        if (this != o) {
            if (o instanceof PingStats) {
                PingStats other = (PingStats) o;
                if (Intrinsics.areEqual(this.domainType, other.domainType) && Intrinsics.areEqual(this.totalTime, other.totalTime) && Intrinsics.areEqual(this.avg, other.avg) && Intrinsics.areEqual(this.times, other.times) && Intrinsics.areEqual(this.timeout, other.timeout) && Intrinsics.areEqual(this.host, other.host)) {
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

        String value = this.domainType;
        // Folds the six field hashes in declaration order with multiplier 31, wrapping on int
        // overflow: with hashes h1 to h6 the result is ((((h1*31+h2)*31+h3)*31+h4)*31+h5)*31+h6.
        int result = (value != null ? value.hashCode() : 0) * 31;

        value = this.totalTime;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.avg;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.times;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.timeout;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;

        value = this.host;
        // The last field is added without a further multiply, matching the fold above.
        return   result + (value != null ? value.hashCode() : 0);
    }

    @Override @NotNull
    public String toString() {
        // Fields appear in declaration order; the inherited type is not printed.
        return  "PingStats(domainType=" + this.domainType + ", totalTime=" + this.totalTime + ", avg=" + this.avg + ", times=" + this.times + ", timeout=" + this.timeout + ", host=" + this.host + ")";
    }
}
