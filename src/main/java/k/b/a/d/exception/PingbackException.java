/*
 * Unchecked exception for pingback failures; MainPingbackMonitor wraps monitor errors in it while
 * logging is enabled.
 */
package k.b.a.d.exception;

public class PingbackException extends RuntimeException {


    public PingbackException(Exception e) {
        super(e);
    }

    public PingbackException(String message) {
        super(message);
    }

    public PingbackException(String message, Exception cause) {
        super(message, cause);
    }
}
