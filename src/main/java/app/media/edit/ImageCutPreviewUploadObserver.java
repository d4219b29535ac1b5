/*
 * Reacts to upload results on the preview crop screen. Loading updates are ignored; any other
 * update dismisses the progress dialog and passes the uploaded image on, with the activity's
 * from-type picking the next screen. Any exception along the way is caught, turned into a failure
 * result and reported with an upload-failed toast, so it does not propagate out of onChanged.
 */
package app.media.edit;

import android.arch.lifecycle.Observer;
import app.device.DeliverUtils;
import app.crop.model.LocalImage;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.goal.create.GoalCreateEditActivity;
import com.iqiyi.flag.media.imagecut.ImageCutPreviewActivity;
import com.iqiyi.flag.profile.ProfilePhotoShowActivity;
import kotlin.Result;
import kotlin.Unit;

public final class ImageCutPreviewUploadObserver implements Observer<Resource<LocalImage>> {
    public final ImageCutPreviewActivity activity;

    public ImageCutPreviewUploadObserver(ImageCutPreviewActivity imageCutPreviewActivity) {
        this.activity = imageCutPreviewActivity;
    }

    @Override
    public void onChanged(Resource<LocalImage> resource) {
        Status status;
        if (resource != null) {
            status = resource.getStatus();
        } else {
            status = null;
        }
        // A null resource yields a null status, which is not LOADING, so it is handled here and
        // then fails on the missing data below.
        if (status != Status.LOADING) {
            Object result;
            try {
                ImageCutPreviewActivity.progressDialogOf(this.activity).dismiss();
                LocalImage localImage;
                if (resource != null) {
                    localImage = resource.getData();
                } else {
                    localImage = null;
                }
                // Null data under any non-loading status throws here; the catch below turns it
                // into the upload-failed toast.
                if (localImage == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                int type = ImageCutPreviewActivity.getFromType(this.activity);
                int no = 3;
                // Type 3 opens the profile photo screen and finishes this activity; every other
                // type opens goal editing with the image and leaves this activity in place.
                if (type != no) {
                    GoalCreateEditActivity.Companion.startWithImage(this.activity, localImage);
                } else {
                    ProfilePhotoShowActivity.Companion.startWithLocalImage(this.activity, localImage);
                    this.activity.finish();
                }
                result = Unit.INSTANCE;
            } catch (Throwable e2) {
                result = DeliverUtils.failure(e2);
            }
            // the upload result could not be handled
            if (result instanceof Result.Failure) {
                PassportUtilsKt.showToastRes(this.activity, R.string.new_flag_upload_fail, new Object[0], null);
            }
        }
    }
}
