/*
 * Unchecked exception base that carries either a message or a wrapped cause.
 */
package app.core.exception;

public class BaseApiException extends RuntimeException {

    public BaseApiException(final String message) {
        super(message);
    }

    public BaseApiException(final Throwable cause) {
        super(cause);
    }
}
