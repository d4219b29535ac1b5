/*
 * Provides storage path helpers: dcimDir is built once at class load from the public DCIM
 * directory plus a trailing separator, and getParentDir returns the directory part of a path.
 */
package app.device.util2;

import android.os.Environment;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StoragePaths {
    public static final String dcimDir;

    @NotNull
    public static final String getParentDir(@NotNull String path) {
        if (path == null) {
            Intrinsics.checkNotNullParameter(null, "path");
            throw null;
        } else {
            String parent = (new File(path)).getParent();
            // A path without a parent, such as the bare name "a.jpg", yields "." for the current
            // directory instead of null.
            if (parent == null) {
                parent = ".";
            }
            Intrinsics.checkExpressionValueIsNotNull(parent, "File(path).parent");
            return parent;
        }
    }

    static {
        String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        String separator = File.separator;
        dcimDir = dcim + separator;
        String cameraDir = dcimDir + "Camera" + "/" + "VIDORA" + "/";
    }
}
