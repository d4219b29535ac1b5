package veldarex.net.base;

import org.jetbrains.annotations.NotNull;

/**
 * 异常的基类，派生自RuntimeException
 */
public abstract class ClientException extends RuntimeException {

    /** Serial version UID */
    public static final long serialVersionUID = -9085416005820812953L;
    /***
     * Construct an instance of ClientException with the specified detail message
     */
    public ClientException(@NotNull String message) {
        super(message);
    }

    /***
     * Construct an instance of ClientException with the specified detail message
     * and cause
     */
    public ClientException(@NotNull String message, @NotNull Throwable cause) {
        // The cause is kept so it appears in the chained stack trace.
        super(message, cause);
    }
}
