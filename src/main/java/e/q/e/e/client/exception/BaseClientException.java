/*
 * Base client exception that passes a message, and optionally a cause, to ClientException. The
 * Kotlin null checks run after super because Java requires the super call to come first.
 */
package e.q.e.e.client.exception;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import veldarex.net.base.ClientException;

public class BaseClientException extends ClientException {
    public BaseClientException(@NotNull String message) {
        super(message);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    public BaseClientException(@NotNull String message, @NotNull Throwable cause) {
        super(message, cause);
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(cause, "cause");
    }
}
