/*
 * Client exception that also carries the numeric status code given at construction, kept in the
 * public final statusCode field.
 */
package e.q.e.e.client.exception;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class ErrorCodeException extends BaseClientException {

    public final int statusCode;

    public ErrorCodeException(@NotNull String message, int statusCode) {
        super(message);
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.statusCode = statusCode;
    }
}
