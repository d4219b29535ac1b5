package app.core.storage;

/** Thrown when a storage directory cannot be had. */
public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
