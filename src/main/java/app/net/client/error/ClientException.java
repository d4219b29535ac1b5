/*
 * Application-level client exception that only forwards a message, and optionally a cause, to the
 * base library's ClientException.
 */
package app.net.client.error;

import org.jetbrains.annotations.NotNull;

public class ClientException extends veldarex.net.base.ClientException {

    public ClientException(@NotNull String message) {
        super(message);
    }

    public ClientException(@NotNull String message, @NotNull Throwable cause) {
        super(message, cause);
    }

}
