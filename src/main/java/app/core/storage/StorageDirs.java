package app.core.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage folders: the shared external ones, where the device-id files (Downloads/.ids) are kept for every app, and the
 * app's own.
 */
public final class StorageDirs {

    private StorageDirs() {
    }

    /**
     * The public external folder of the given Environment.DIRECTORY_* type, or null while external storage is not
     * mounted.
     */
    public static File getExternalDir(Context context, String type) throws StorageException {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        try {
            return Environment.getExternalStoragePublicDirectory(type);
        } catch (RuntimeException e) {
            throw new StorageException(e);
        }
    }

    /**
     * The app's own folder of that name inside its files directory, created on first use.
     */
    public static File getStorageDir(Context context, String subFolder) {
        File dir = new File(context.getFilesDir(), subFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
