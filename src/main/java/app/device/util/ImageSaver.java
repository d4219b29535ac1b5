/*
 * Writes bitmaps as JPEG files and prepares the avatar cache directory. saveBitmap writes to an
 * app cache picture directory under a random name and returns the path, or null on an I/O failure.
 * saveBitmapToGallery writes to the public DCIM/Camera folder under a timestamped name. It turns
 * any Throwable into a Result failure, logs it and returns null; on success it passes the file to
 * MediaUtils.insertImage. Both use JPEG quality 100, the highest setting, which is still lossy.
 */
package app.device.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import flag.app.AppContext;
import app.util.StringUtils;
import app.common.util.AppUtilsKt;
import app.device.DeliverUtils;
import app.device.util2.AppLog;
import app.device.util2.MediaUtils;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSaver {
    /**
     * Gives gallery names of the form JUE_ plus eight date digits, an underscore and six time
     * digits, at one-second resolution.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
    public static final ImageSaver INSTANCE = new ImageSaver();

    @NotNull
    public final String getAvatarDirPath(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        File cacheDirectory = AppUtilsKt.getCacheDirectory(applicationContext, "Avatar");
        String absolutePath = cacheDirectory.getAbsolutePath();
        File file = new File(absolutePath);
        // An existing directory is deleted and recreated, but File.delete removes only an empty
        // directory, so a directory holding files keeps its contents. A plain file at this path is
        // left as is, and its path is still returned.
        if (file.exists()) {
            if (file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        } else {
            file.mkdirs();
        }
        String dirPath = file.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(dirPath, "dir.absolutePath");
        return dirPath;
    }

    @Nullable
    public final String saveBitmap(@NotNull Context context, @NotNull Bitmap bitmap) {
        String picDir;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(bitmap, "mBitmap");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        File cacheDirectory = AppUtilsKt.getCacheDirectory(applicationContext, "Picture");
        picDir = cacheDirectory.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(picDir, "context.applicationConte…achePicDir().absolutePath");
        // Creating the directory and its .nomedia marker happens only when the cache path is
        // non-empty.
        if (!(picDir.length() == 0)) {
            File dir = new File(picDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Keep the picture cache out of the media scanner.
            if (dir.isDirectory()) {
                // The marker is an empty file named .nomedia inside the directory; failing to
                // create it is only logged, and saving goes on.
                File noMediaFile = new File(StringUtils.joinPath(new StringBuilder().append(dir.getAbsolutePath()), File.separator, ".nomedia"));
                if (!noMediaFile.exists()) {
                    try {
                        noMediaFile.createNewFile();
                    } catch (IOException e) {
                        AppLog.warn(MediaUtils.class, "create .nomedia file failure.", e);
                    }
                }
            }
        }
        File file;
        try {
            // A random UUID name keeps each call from overwriting an earlier picture in the same
            // directory.
            file = new File(picDir + File.separator + UUID.randomUUID().toString() + ".jpg");
            AppLog.info(ImageSaver.class, "saveBitmap: " + file);
            if (!file.exists()) {
                // Creating the parent here covers the case where the directory setup above was
                // skipped or did not succeed.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // An IOException from creating, writing, flushing or closing the file is printed and
            // makes the method return null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Nullable
    public final File saveBitmapToGallery(@NotNull Bitmap bitmap) {
        Object result;
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String format = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
        try {
            File file = new File(dcimDir + "/Camera", "JUE_" + format + ".jpg");
            AppLog.info(ImageSaver.class, "saveBitmapToGallery: " + file);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            }
            // FileOutputStream truncates an existing file of the same name before the new image is
            // written.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // th carries any compress failure into DeliverUtils.closeFinally, which runs on both
            // paths; the failure is then rethrown to the outer catch.
            Throwable th = null;
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            } catch (Throwable e) {
                th = e;
                throw e;
            } finally {
                DeliverUtils.closeFinally(fileOutputStream, th);
            }
            AppContext appContext = AppContext.instance;
            String absolutePath = file.getAbsolutePath();
            Intrinsics.checkExpressionValueIsNotNull(absolutePath, "picFile.absolutePath");
            // Runs only after the JPEG is fully written and the stream handed to closeFinally, so
            // the registered file is complete.
            MediaUtils.insertImage(appContext, absolutePath);
            result = file;
        } catch (Throwable t) {
            // Every Throwable, including ones from compress, closing or insertImage, becomes a
            // Result.Failure instead of propagating.
            result = DeliverUtils.failure(t);
        }
        // A failure's exception is logged under this class and then mapped to null; a success
        // returns the written File.
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            AppLog.warn((Class<?>) getClass(), "saveBitmapToGallery", error);
        }
        return (File) (result instanceof Result.Failure ? null : result);
    }
}
