/*
 * Reports whether at least 300 MB is free on the external storage volume or on the data volume,
 * and logs both figures.
 */
package app.camera;

import android.os.Environment;
import android.os.StatFs;

import app.device.util2.AppLog;

import java.io.File;

public final class StorageSpaceChecker {

    private static final long CAMERA_BEAUTY_SPACE_MIN_SIZE = 300;

    // Sizes are in MB; enough space on either volume is sufficient.
    public static final boolean isStorageAvailable() {
        File sdRoot = Environment.getExternalStorageDirectory();
        StatFs sdStorage = new StatFs(sdRoot.getPath());
        // Bytes are divided by 1,000,000 with truncation: 4096-byte blocks times 100,000 free
        // blocks gives 409,600,000 bytes, which is 409 MB and passes.
        long sdAvailableSize = sdStorage.getBlockSizeLong() * sdStorage.getAvailableBlocksLong() / (1000 * 1000);
        AppLog.debug(StorageSpaceChecker.class, "sdAvailableSize: " + sdAvailableSize);

        File romRoot = Environment.getDataDirectory();
        StatFs romStorage = new StatFs(romRoot.getPath());
        long romAvailableSize = romStorage.getBlockSizeLong() * romStorage.getAvailableBlocksLong() / (1000 * 1000);
        AppLog.debug(StorageSpaceChecker.class, "romAvailableSize: " + romAvailableSize);

        return sdAvailableSize >= CAMERA_BEAUTY_SPACE_MIN_SIZE || romAvailableSize >= CAMERA_BEAUTY_SPACE_MIN_SIZE;
    }
}
