package app.core.storage;

/**
 * An external-storage folder could not be reached.
 */
public class StorageException extends Exception {

    public StorageException(Throwable cause) {
        super(cause);
    }
}
