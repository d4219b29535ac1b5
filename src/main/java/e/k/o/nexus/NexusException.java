package e.k.o.nexus;

import app.core.nexus.model.ErrorInfo;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 自定义异常
 * <p/>
 * Exceptions used to report connection error conditions
 */
public class NexusException extends Exception {
    /**
     * Creates a new NexusException with a description of the exception,
     * detailed information about the error, and the Throwable that is
     * the underlying cause.
     *
     * @param message   the human-readable message for the exception.
     * @param errorCode the ErrorInfo that provides diagnostic information
     *                  about the error that occurred.
     * @param wrappedThrowable   the Throwable that is the root cause of this Exception.
     */
    public NexusException(String message, ErrorInfo errorCode, Throwable wrappedThrowable) {
        // The cause goes into this class's own field, not Throwable's, so getCause() returns null;
        // read the cause field instead.
        super(message);
        this.errorCode = errorCode;
        this.cause = wrappedThrowable;
    }

    /**
     * Creates a new NexusException with a detail message of null.
     */
    public NexusException() {
    }

    /**
     * Creates a new NexusException with the Throwable that is
     * the underlying cause.
     *
     * @param wrappedThrowable the Throwable that is the root cause of this
     *                         NexusException.
     */
    public NexusException(Throwable wrappedThrowable) {
        // No message; getMessage falls back to errorCode, which is null here, so it returns null.
        this.cause = wrappedThrowable;
    }
    /**
     * Prints the composite message of this
     * <code>NexusException
     * </code>
     * and the embedded
     * <code>Throwable
     * </code>
     * (if any).
     *
     * @see Throwable#printStackTrace()
     */
    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    /**
     * Prints the composite message to <code>PrintStream</code>.
     *
     * @param ps <code>PrintStream</code> to use for output
     */
    @Override
    public void printStackTrace(PrintStream ps) {
        super.printStackTrace(ps);
        // The nested trace is printed after this exception's own trace.
        if (cause != null) {
            ps.println("Nested Exception: ");
            cause.printStackTrace(ps);
        }
    }

    /**
     * Prints the composite message and the embedded stack trace to
     * the specified stream <code>pw</code>
     *
     * @param pw <code>PrintWriter</code> to use for output
     */
    @Override
    public void printStackTrace(PrintWriter pw) {
        super.printStackTrace(pw);
        if (cause != null) {
            pw.println("Nested Exception: ");
            cause.printStackTrace(pw);
        }
    }

    /**
     * Returns the detail message string of the NexusException.
     *
     * @return the detail message string of the NexusException, or
     *         {@code null} if it was created with no detail message.
     */
    @Override
    public String getMessage() {
        // return custom message
        String msg = super.getMessage();

        // if no custom message defined, use Exception code
        if (msg == null && errorCode != null) {
            // A constructor message wins; errorCode's text is only the fallback.
            msg = errorCode.toString();
        }

        return msg;
    }

    /**
     * Returns a String representation of this NexusException.
     *
     * @return The String formatted as: "message: error info  -- caused by: cause"
     */
    @Override
    public String toString() {
        // No class name is included; message "X", errorCode E and cause C give "X: E  -- caused
        // by: C".
        StringBuilder buffer = new StringBuilder();
        String msg = super.getMessage();
        if (msg != null) {
            buffer.append(msg);
            buffer.append(": ");
        }
        if (errorCode != null) {
            buffer.append(errorCode);
        }
        if (cause != null) {
            buffer.append("  -- caused by: ").append(cause);
        }
        return buffer.toString();
    }

    public ErrorInfo errorCode = null;
    public Throwable cause = null;
}
