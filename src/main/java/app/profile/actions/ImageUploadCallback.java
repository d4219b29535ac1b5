/*
 * Receives the outcome of an image upload for ProfilePhotoShowActivity. Progress is ignored, and
 * both failure and success are logged. Each outcome then launches a coroutine through
 * launchDefault, which shows the error or finishes the photo screen. On success the result's
 * fields are stored on the activity before that coroutine is launched.
 */
package app.profile.actions;

import com.iqiyi.flag.profile.ProfilePhotoShowActivity;

import app.device.util2.AppLog;
import app.passport.helper.PassportUtilsKt;
import app.upload3.UploadCallback;
import app.upload3.UploadResult;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;

public final class ImageUploadCallback extends UploadCallback<UploadResult> {
    public final ProfilePhotoShowActivity activity;

    public ImageUploadCallback(ProfilePhotoShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgress(long progress, long max) {
    }

    @Override
    public void onError(@NotNull String str) {
        AppLog.debug(ImageUploadCallback.class, "fg.qy: uploadImage, onFailure");
        // The error string is captured by the lambda and handed to the coroutine unchanged.
        PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> {
            ShowUploadErrorCoroutineKt.showUploadErrorCoroutine(activity, str);
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onResult(UploadResult uploadResult) {
        StringBuilder b = new StringBuilder("fg.qy: uploadImage, onSuccess");
        b.append(" url: ")
                .append(uploadResult != null ? uploadResult.fileUrl : null)
                .append(", id:")
                .append(uploadResult != null ? uploadResult.fileId : null);
        AppLog.debug(ImageUploadCallback.class, b.toString());
        // The file URL goes to setLastImagePath and the file id to setLastImageUrl; a null result
        // stores null in both.
        activity.setLastImagePath(uploadResult != null ? uploadResult.fileUrl : null);
        activity.setLastImageUrl(uploadResult != null ? uploadResult.fileId : null);
        PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> {
            FinishPhotoShowCoroutineKt.finishPhotoShowCoroutine(activity);
            return kotlin.Unit.INSTANCE;
        });
    }
}
