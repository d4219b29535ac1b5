/*
 * Unchecked BaseApiException subtype offering only a message constructor.
 */
package app.core.exception;

public class OversizedParcelException extends BaseApiException {
    public OversizedParcelException(final String message) {
        super(message);
    }
}
