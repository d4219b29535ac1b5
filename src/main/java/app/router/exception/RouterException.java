/*
 * Unchecked router exception carrying only a message.
 */
package app.router.exception;

public class RouterException extends RuntimeException {

    public RouterException(String message) {
        super(message);
    }
}
