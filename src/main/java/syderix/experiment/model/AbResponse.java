/*
 * Holds a response made of a code string, a list of AbResultDto results and a message. Equality,
 * hashing and printing all use those three fields.
 */
package syderix.experiment.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AbResponse {
    @Nullable
    public String code;
    @NotNull
    public List<AbResultDto> data;
    @Nullable
    public String msg;

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof AbResponse) {
            AbResponse abResponse = (AbResponse) o;
            // Intrinsics.areEqual treats two nulls as equal. The lists compare element by element,
            // so AbResultDto.equals decides whether the data matches.
            if (Intrinsics.areEqual((Object) this.code, (Object) abResponse.code) && Intrinsics.areEqual(this.data, abResponse.data) && Intrinsics.areEqual((Object) this.msg, (Object) abResponse.msg)) {
                return true;
            }
        }
        return false;
    }


    @Override
    public int hashCode() {
        String code = this.code;
        // A null field counts as 0, so a response with all three fields null hashes to
        // (0*31+0)*31+0 = 0.
        int codeHash = (code != null ? code.hashCode() : 0) * 31;
        List<AbResultDto> data = this.data;
        int dataHash = (codeHash + (data != null ? data.hashCode() : 0)) * 31;
        String msg = this.msg;

        return dataHash + (msg != null ? msg.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The data prints through the list's toString, so each entry appears in AbResultDto's
        // format.
        builder.append("ABResponse(code=").append(this.code).append(", data=").append(this.data).append(", msg=");
        builder.append(this.msg).append(")");
        return builder.toString();
    }

}
