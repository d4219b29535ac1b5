package app.router.system;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage roots (primary first), each with its total size.
 */
public final class ExternalStorage {
    private ExternalStorage() {
    }

    public static final class StorageRoot {
        public final File dir;

        public StorageRoot(File dir) {
            this.dir = dir;
        }

        public long getTotalSpace() {
            return dir.getTotalSpace();
        }
    }

    public static List<StorageRoot> getStorageRoots(Context context) {
        List<StorageRoot> roots = new ArrayList<>();
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (manager != null && android.os.Build.VERSION.SDK_INT >= 30) {
            for (StorageVolume volume : manager.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (dir != null) {
                    roots.add(new StorageRoot(dir));
                }
            }
        }
        return roots;
    }
}
