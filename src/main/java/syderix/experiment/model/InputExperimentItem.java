/*
 * Holds an input item with a param name, a type and an optional list of alternative strings.
 * Equality, hashing and printing all use those three fields.
 */
package syderix.experiment.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * No constructor is declared, so the default one leaves every field null, including the two marked
 * NotNull.
 */
public final class InputExperimentItem {
    @NotNull
    public String param;
    @NotNull
    public String type;
    @Nullable
    public List<String> alternatives;

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof InputExperimentItem) {
            InputExperimentItem inputExperimentItem = (InputExperimentItem) o;
            // The alternatives compare by List.equals, so the same strings in a different order
            // are not equal. A null list does not equal an empty one.
            if (Intrinsics.areEqual((Object) this.param, (Object) inputExperimentItem.param) && Intrinsics.areEqual((Object) this.type, (Object) inputExperimentItem.type)
                    && Intrinsics.areEqual(this.alternatives, inputExperimentItem.alternatives)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        String param = this.param;
        int paramHash = (param != null ? param.hashCode() : 0) * 31;
        String type = this.type;
        int typeHash = (paramHash + (type != null ? type.hashCode() : 0)) * 31;
        List<String> alternatives = this.alternatives;

        // The list hash follows the List contract, so an empty list adds 1 and a null list adds 0.
        return typeHash + (alternatives != null ? alternatives.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("InputExperimentItem(param=").append(this.param).append(", type=").append(this.type).append(", alternatives=");
        builder.append(this.alternatives).append(")");
        return builder.toString();
    }
}
