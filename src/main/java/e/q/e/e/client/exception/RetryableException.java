/*
 * Subclass of ErrorCodeException that takes the same message and status code and adds no state;
 * only its type differs.
 */
package e.q.e.e.client.exception;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RetryableException extends ErrorCodeException {

    public RetryableException(@NotNull String message, int statusCode) {
        super(message, statusCode);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }
}
