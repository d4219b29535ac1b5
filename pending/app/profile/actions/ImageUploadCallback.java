package app.profile.actions;

import com.iqiyi.flag.profile.ProfilePhotoShowActivity;

import app.device.util2.AppLog;
import app.passport.helper.PassportUtilsKt;
import app.upload3.UploadCallback;
import app.upload3.UploadResult;

import g.g.b.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ImageUploadCallback extends UploadCallback {
    public final UploadAvatarCoroutine uploader;

    public ImageUploadCallback(UploadAvatarCoroutine uploadAvatarCoroutine) {
        super();
        this.uploader = uploadAvatarCoroutine;
    }

    @Override
    public void onProgress(long progress, long max) {
    }

    @Override
    public void onError(@NotNull String str) {
        if (str == null) {
            Intrinsics.a("msg");
            throw null;
        }
        AppLog.debug(ImageUploadCallback.class, "fg.qy: uploadImage, onFailure");
        // The error message is handed to ShowUploadErrorCoroutine instead of being shown from this
        // callback.
        PassportUtilsKt.launchDefault$default(null, new ShowUploadErrorCoroutine(this, str, null), 1);
    }

    @Override
    public void onSuccess(Object o) {
        UploadResult uploadResult = (UploadResult) o;
        StringBuilder b = new StringBuilder("fg.qy: uploadImage, onSuccess");
        b.append(" url: ")
                .append(uploadResult != null ? uploadResult.fileUrl : null)
                .append(", id:")
                .append(uploadResult != null ? uploadResult.fileId : null);
        AppLog.debug(ImageUploadCallback.class, b.toString());
        // Both values are stored before the finishing coroutine is launched; a null result stores
        // null for each.
        ProfilePhotoShowActivity.setLastImagePath(uploader.activity, uploadResult != null ? uploadResult.fileUrl : null);
        ProfilePhotoShowActivity.setLastImageUrl(uploader.activity, uploadResult != null ? uploadResult.fileId : null);
        PassportUtilsKt.launchDefault$default(null, new FinishPhotoShowCoroutine(this, null), 1);
    }
}
