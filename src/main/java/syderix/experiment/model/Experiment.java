/*
 * Holds one experiment assignment: a param, its value and an abtest string. Equality, hashing and
 * printing all use those three fields.
 */
package syderix.experiment.model;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Experiment {
    @NotNull
    public String param;
    @NotNull
    public String value;
    @NotNull
    public String abtest;

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof Experiment) {
            Experiment experiment = (Experiment) o;
            // The fields are public and mutable, so changing one after the object is placed in a
            // HashSet or used as a HashMap key changes its equality and hash.
            if (Intrinsics.areEqual((Object) this.param, (Object) experiment.param) && Intrinsics.areEqual((Object) this.value, (Object) experiment.value)
                    && Intrinsics.areEqual((Object) this.abtest, (Object) experiment.abtest)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public int hashCode() {
        String param = this.param;
        // A null field counts as 0, because the public fields can still be set to null later.
        // Example: "a","b","c" gives 97*31 = 3007, then (3007+98)*31 = 96255, then +99 = 96354.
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
        builder.append("Experiment(param=").append(this.param).append(", value=").append(this.value).append(", abtest=");
        builder.append(this.abtest).append(")");
        return builder.toString();
    }

    /**
     * The arguments are stored as given, without null checks.
     */
    public Experiment(@NotNull String param, @NotNull String value, @NotNull String abtest) {
        super();
        this.param = param;
        this.value = value;
        this.abtest = abtest;
    }
}
