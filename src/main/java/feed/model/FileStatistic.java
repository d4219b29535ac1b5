/*
 * Immutable holder for one file's state, type, size, retry count, duration and speed figures plus
 * two optional strings. Value equality and hashing cover all eight fields, so two instances with
 * identical figures are interchangeable as map or set keys.
 */
package feed.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileStatistic {
    public final int state;
    public final int fileType;
    public final long size;
    public final int retryCount;
    public final long duration;
    public final int speed;
    @Nullable
    public final String errorMessage;
    @Nullable
    public final String targetIp;

    public FileStatistic(int state, int fileType, long size, int retryCount, long duration, int speed, @Nullable String errorMessage, @Nullable String targetIp) {
        this.state = state;
        this.fileType = fileType;
        this.size = size;
        this.retryCount = retryCount;
        this.duration = duration;
        this.speed = speed;
        this.errorMessage = errorMessage;
        this.targetIp = targetIp;
    }

    /**
     * Only retryCount has an accessor here; the other fields are read directly.
     */
    public final int getRetryCount() {
        return this.retryCount;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof FileStatistic) {
                FileStatistic fileStatistic = (FileStatistic) obj;
                // The six numeric fields are compared by value and the two nullable strings with
                // Intrinsics.areEqual, so a null errorMessage matches only another null
                // errorMessage.
                if ((this.state == fileStatistic.state ? 1 : null) != null && (this.fileType == fileStatistic.fileType ? 1 : null) != null && (this.size == fileStatistic.size ? 1 : null) != null && (this.retryCount == fileStatistic.retryCount ? 1 : null) != null && (this.duration == fileStatistic.duration ? 1 : null) != null && (this.speed == fileStatistic.speed ? 1 : null) != null && Intrinsics.areEqual(this.errorMessage, fileStatistic.errorMessage) && Intrinsics.areEqual(this.targetIp, fileStatistic.targetIp)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder("FileStatistic(");
        sb.append("state=");
        sb.append(this.state);
        sb.append(", fileType=");
        sb.append(this.fileType);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", retryCount=");
        sb.append(this.retryCount);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", speed=");
        sb.append(this.speed);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", targetIp=");
        sb.append(this.targetIp);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        int result = this.state * 31 + this.fileType;
        // Folds each 64-bit long into an int by XORing its high and low 32 bits. For example, size
        // 4294967297 has high word 1 and low word 1, so it contributes 0, the same as size 0.
        result = result * 31 + (int) (this.size ^ (this.size >>> 32));
        result = result * 31 + this.retryCount;
        result = result * 31 + (int) (this.duration ^ (this.duration >>> 32));
        result = result * 31 + this.speed;
        String message = this.errorMessage;
        // A null string contributes 0 before the next multiply-and-add, so nullable fields never
        // throw here.
        result = result * 31 + (message != null ? message.hashCode() : 0);
        String ip = this.targetIp;
        return result * 31 + (ip != null ? ip.hashCode() : 0);
    }
}
