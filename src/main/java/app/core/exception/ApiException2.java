package app.core.exception;

/**
 * Message-only and unchecked through BaseApiException, so it carries no cause.
 */
public class ApiException2 extends BaseApiException {
    public ApiException2(final String message) {
        super(message);
    }
}
