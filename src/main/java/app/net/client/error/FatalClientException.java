/*
 * A final coded client exception whose only addition is its distinct type.
 */
package app.net.client.error;

import org.jetbrains.annotations.NotNull;

public final class FatalClientException extends CodedClientException {

    public FatalClientException(@NotNull String message, int code) {
        super(message, code);
    }

}
