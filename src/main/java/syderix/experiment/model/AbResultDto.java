/*
 * Holds one result entry with param, value and abtest strings, each null until set. Equality,
 * hashing and printing all use those three fields.
 */
package syderix.experiment.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AbResultDto {
    @Nullable
    public String param = null;
    @Nullable
    public String value = null;
    @Nullable
    public String abtest = null;

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof AbResultDto) {
            AbResultDto asResultDTO = (AbResultDto) o;
            // All three fields must match, and two nulls count as equal.
            if (Intrinsics.areEqual((Object) this.param, (Object) asResultDTO.param) && Intrinsics.areEqual((Object) this.value, (Object) asResultDTO.value)
                    && Intrinsics.areEqual((Object) this.abtest, (Object) asResultDTO.abtest)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public int hashCode() {
        String param = this.param;
        // The hash is built as ((param*31)+value)*31+abtest, with 0 for a null field. Example:
        // param "a" with the other fields null gives 97*31 = 3007, then 3007*31 = 93217, then +0 =
        // 93217.
        int paramHash = (param != null ? param.hashCode() : 0) * 31;
        String value = this.value;
        int valueHash = (paramHash + (value != null ? value.hashCode() : 0)) * 31;
        String abtest = this.abtest;

        return valueHash + (abtest != null ? abtest.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AbResultDTO(param=").append(this.param).append(", value=").append(this.value)
                .append(", abtest=");
        builder.append(this.abtest).append(")");
        return builder.toString();
    }

}
