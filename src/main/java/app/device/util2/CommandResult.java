/*
 * Holds the text a command wrote to its output and error streams as two nullable strings.
 * Equality, hashing and the text form all read both fields, so two results with the same texts
 * compare equal and hash alike.
 */
package app.device.util2;

import app.util.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommandResult {
    @Nullable
    public final String data;
    @Nullable
    public final String error;

    public CommandResult(@Nullable String data, @Nullable String error) {
        this.data = data;
        this.error = error;
    }

    /**
     * The same instance is equal at once; otherwise the other object must be a CommandResult whose
     * data and error each match by null-safe equality, so two nulls count as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof CommandResult) {
                CommandResult commandResult = (CommandResult) obj;
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, commandResult.data) || !kotlin.jvm.internal.Intrinsics.areEqual(this.error, commandResult.error)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Computes 31 times the data hash plus the error hash, with null counting as 0, so two results
     * that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        String data = this.data;
        int errorHash = 0;
        int hashCode = (data != null ? data.hashCode() : 0) * 31;
        String error = this.error;
        if (error != null) {
            errorHash = error.hashCode();
        }
        return hashCode + errorHash;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("CommandResult(data=");
        builder.append(this.data);
        builder.append(", error=");
        return StringUtils.appendAndBuild(builder, this.error, ")");
    }
}
