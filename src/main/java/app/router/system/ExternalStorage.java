package app.router.system;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The roots of the mounted external storage volumes (primary first), found from the app's
 * external files directories: "/storage/XXXX/Android/data/<pkg>/files" gives "/storage/XXXX".
 */
public final class ExternalStorage {

    /** One storage volume. */
    public static final class StorageRoot {
        public final File root;

        public StorageRoot(File root) {
            this.root = root;
        }

        public long getTotalSpace() {
            return root.getTotalSpace();
        }
    }

    /** Every mounted volume root, primary first; empty when none can be found. */
    public static List<StorageRoot> getStorageRoots(Context context) {
        List<StorageRoot> roots = new ArrayList<>();
        if (context == null) {
            return roots;
        }
        File[] dirs;
        try {
            dirs = context.getExternalFilesDirs(null);
        } catch (RuntimeException e) {
            return roots;
        }
        if (dirs == null) {
            return roots;
        }
        for (File dir : dirs) {
            if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data/");
            roots.add(new StorageRoot(index > 0 ? new File(path.substring(0, index)) : dir));
        }
        return roots;
    }

    /** The primary volume root, or null. */
    public static StorageRoot getStorageRoot(Context context) {
        List<StorageRoot> roots = getStorageRoots(context);
        return roots.isEmpty() ? null : roots.get(0);
    }
}
