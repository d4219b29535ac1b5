package e.k.o.nexus;

/**
 * NexusConnection.handleError calls connectionClosedOnError with the error that triggered
 * shutdown.
 */
public interface ConnectionCallback {
    /**
     * it is method invoked when the connection is closed
     */
    public void connectionClosed();

    /**it is method invoked when the connection is closed because of an error
     * @param cause the error that closed the connection
     */
    public void connectionClosedOnError(Throwable cause);
}
