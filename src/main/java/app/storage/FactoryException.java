package app.storage;

/**
 * Thrown when neither the plug-in nor the fallback class yields an instance.
 */
public class FactoryException extends Exception {
    public FactoryException(String message) {
        super(message);
    }
}
