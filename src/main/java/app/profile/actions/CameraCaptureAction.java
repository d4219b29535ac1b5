/*
 * Starts a camera capture into a fresh file in the avatar folder when invoked with a non-null
 * string; the string's value is never read. The folder is wiped, recreated and given a .nomedia
 * marker. A UUID-named JPEG path is then stored on ProfilePhotoShowActivity's companion and
 * exposed through FileProvider as the capture output. The camera intent is launched with request
 * code 1, and only if some activity resolves it.
 */
package app.profile.actions;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.iqiyi.flag.profile.ProfilePhotoShowActivity;

import app.device.util.ImageSaver;
import app.device.util2.AppLog;
import app.device.util2.MediaUtils;
import flag.app.AppContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

public final class CameraCaptureAction extends Lambda implements Function1 {
    public final ProfilePhotoShowActivity activity;

    public CameraCaptureAction(ProfilePhotoShowActivity profilePhotoShowActivity) {
        super(1);
        this.activity = profilePhotoShowActivity;
    }

    @Override
    public final Object invoke(Object it) {
        // A null argument fails the Kotlin parameter check, which throws, so the trailing throw is
        // never reached.
        if (((String) it) == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        StringBuilder sb = new StringBuilder();
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
        // Each call gets a unique name, e.g. user_avatar_camera_capture_result_image_<uuid>.jpg,
        // so a capture never reuses an earlier file name.
        String format = String.format("user_avatar_camera_capture_result_image_%s.jpg", Arrays.copyOf(new Object[]{uuid}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        String folderPath = ImageSaver.INSTANCE.getAvatarDirPath(AppContext.instance);
        // A null folder path fails the Kotlin null check and throws before any file work.
        if (folderPath == null) {
            Intrinsics.checkNotNullParameter(null, "folderPath");
            throw null;
        }
        // clear out earlier captures
        if (!TextUtils.isEmpty(folderPath)) {
            File oldDir = new File(folderPath);
            if (oldDir.exists() && oldDir.isDirectory()) {
                kotlin.io.FilesKt.deleteRecursively(oldDir);
            }
        }
        // An empty path skips all folder setup.
        if (folderPath.length() != 0) {
            File dir = new File(folderPath);
            if (!dir.exists()) {
                try {
                    // lets the IOException catch below compile
                    if (false) {
                        throw (IOException) null;
                    }
                    dir.mkdirs();
                } catch (IOException e) {
                    AppLog.error(MediaUtils.class, "create dir failed, check write permission", null);
                }
            }
            if (dir.isDirectory()) {
                // An empty .nomedia file keeps Android's media scanner from indexing the folder's
                // images.
                File noMedia = new File(dir.getAbsolutePath() + File.separator + ".nomedia");
                if (!noMedia.exists()) {
                    try {
                        noMedia.createNewFile();
                    } catch (IOException e) {
                        AppLog.error(MediaUtils.class, "create .nomedia file failure.", e);
                    }
                }
            }
        }
        // The pending path is recorded before the intent is resolved, so it is set even when no
        // camera app is found.
        ProfilePhotoShowActivity.Companion.setPendingImagePath(sb.append(folderPath).append(File.separator).append(format).toString());
        File file2 = new File(folderPath + File.separator + format);
        file2.deleteOnExit();
        // The camera app receives a content URI under this authority rather than a raw path;
        // FileProvider throws if the file lies outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this.activity, "com.iqiyi.flag.fileprovider", file2);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // With no handler for the capture intent, nothing is launched and Unit is still returned.
        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
            intent.putExtra("output", uri);
            this.activity.startActivityForResult(intent, 1);
        }
        return Unit.INSTANCE;
    }
}
