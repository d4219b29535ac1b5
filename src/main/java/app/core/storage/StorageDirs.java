package app.core.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Directories of the shared external storage. */
public final class StorageDirs {
    private StorageDirs() {
    }

    /**
     * The public external directory of the given type (an Environment.DIRECTORY_* name), created
     * if missing, or null when external storage is not mounted.
     */
    public static File getExternalDir(Context context, String type) throws StorageException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(type);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new StorageException("no external directory " + type);
        }
        return dir;
    }

    /** The app's private directory of that name under its files dir, created if missing. */
    public static File getDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
