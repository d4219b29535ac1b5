/*
 * Base type for handlers that each act on an array of string arguments.
 */
package e.k.n.handler;

public abstract class MessageHandler {
    public abstract void handle(String[] args);
}
