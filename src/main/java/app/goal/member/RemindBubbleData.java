/*
 * Immutable pair of a list position and the remind request's string Resource. Two bubbles compare
 * equal when they have the same row and the same result.
 */
package app.goal.member;

import com.iqiyi.flag.data.model.Resource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemindBubbleData {
    public final int position;
    @NotNull
    public final Resource<String> resources;

    public RemindBubbleData(int position, @NotNull Resource<String> resources) {
        this.position = position;
        this.resources = resources;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            return (other instanceof RemindBubbleData) && this.position == ((RemindBubbleData) other).position && Intrinsics.areEqual(this.resources, ((RemindBubbleData) other).resources);
        } else {
            return true;
        }
    }

    @Override
    @NotNull
    public String toString() {
        return "RemindBubbleData(position=" + this.position + ", resources=" + this.resources + ")";
    }

    @Override
    public int hashCode() {
        int pos = this.position;
        Resource<String> res = this.resources;
        // Combines both fields as position*31 plus the resource hash; for example, position 2 with
        // a resource hash of 10 gives 72.
        return pos * 31 + (res != null ? res.hashCode() : 0);
    }
}
