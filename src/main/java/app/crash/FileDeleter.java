package app.crash;

import java.io.File;

/** Deletes crash files once they are reported. */
public final class FileDeleter {
    public static final FileDeleter instance = new FileDeleter();

    private FileDeleter() {
    }

    public boolean delete(File file) {
        return file != null && (!file.exists() || file.delete());
    }
}
