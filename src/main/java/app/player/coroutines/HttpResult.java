/*
 * Holds the outcome of an HTTP call as an optional status code, body text and throwable, and
 * compares and hashes all three fields. The static factories decide which fields are set. Success
 * keeps the code and the body. Error keeps the code and turns the body text into the message of an
 * IllegalStateException, leaving data null. Failure keeps only the throwable. The four-argument
 * constructor lets the factories and the no-argument constructor clear fields by bit mask before
 * delegating to the three-argument one.
 */
package app.player.coroutines;

import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HttpResult {
    @Nullable
    public final Integer code;
    @Nullable
    public final String data;
    @Nullable
    public final Throwable throwable;

    @NotNull
    public static final HttpResult failure(@NotNull Throwable exception) {
        // Mask 3 sets bits 1 and 2, so code and data become null and only the exception is kept.
        return new HttpResult(null, null, exception, 3);
    }

    @NotNull
    public static final HttpResult error(int code, @NotNull String data) {
        return new HttpResult(code, null, new IllegalStateException(data));
    }

    @NotNull
    public static final HttpResult success(int code, @NotNull String data) {
        return new HttpResult(code, data, null);
    }

    public HttpResult() {
        // Mask 7 sets all three bits, so code, data and throwable all start as null.
        this(null, null, null, 7);
    }

    public HttpResult(@Nullable Integer code, @Nullable String data, @Nullable Throwable throwable) {
        super();
        this.code = code;
        this.data = data;
        this.throwable = throwable;
    }

    // each set bit of the mask replaces the matching argument with null
    public HttpResult(Integer code, String data, Throwable throwable, int mask) {
        this((mask & 1) != 0 ? null : code, (mask & 2) != 0 ? null : data, (mask & 4) != 0 ? null : throwable);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof HttpResult) {
                HttpResult result = (HttpResult)other;
                // Throwable does not override equals, so two results match on throwable only when
                // they hold the very same instance.
                if (Intrinsics.areEqual(this.code, result.code) && Intrinsics.areEqual(this.data, result.data) && Intrinsics.areEqual(this.throwable, result.throwable)) {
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
        Integer code = this.code;
        int fallback = 0;
        int result;
        if (code != null) {
            result = code.hashCode();
        } else {
            result = 0;
        }

        // A null field counts as 0 in this 31-based chain; for example, code 200 with null data
        // and throwable gives (200*31+0)*31+0 = 192200.
        result *= 31;
        String data = this.data;
        int hashCode;
        if (data != null) {
            hashCode = data.hashCode();
        } else {
            hashCode = 0;
        }

        hashCode = (result + hashCode) * 31;
        Throwable throwable = this.throwable;
        result = fallback;
        if (throwable != null) {
            result = throwable.hashCode();
        }

        return hashCode + result;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder builder = StringUtils.newStringBuilder("HttpResult(code=").append(this.code).append(", data=").append(this.data);
        return StringUtils.appendTo(builder.append(", throwable="), this.throwable, ")");
    }
}
