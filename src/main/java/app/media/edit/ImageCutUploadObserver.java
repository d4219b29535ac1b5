/*
 * Handles upload results on the crop screen. Loading updates are skipped; any other update closes
 * the progress dialog and passes the uploaded image's url and path to the next screen, chosen by
 * the activity's from-edit flag. Exceptions are folded into a failure result that shows an
 * upload-failed toast.
 */
package app.media.edit;

import android.arch.lifecycle.Observer;
import app.device.DeliverUtils;
import app.crop.model.LocalImage;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.editflag.EditFlagActivity;
import com.iqiyi.flag.media.imagecut.ImageCutActivity;
import com.iqiyi.flag.newflag.NewFlagActivity;
import kotlin.Result;
import kotlin.Unit;

public final class ImageCutUploadObserver implements Observer<Resource<LocalImage>> {
    public final ImageCutActivity activity;

    public ImageCutUploadObserver(ImageCutActivity imageCutActivity) {
        this.activity = imageCutActivity;
    }

    @Override
    public void onChanged(Resource<LocalImage> resource) {
        Status status;
        if (resource != null) {
            status = resource.getStatus();
        } else {
            status = null;
        }
        // A null resource gives a null status, so it is handled here and fails on the missing data
        // instead of being skipped.
        if (status != Status.LOADING) {
            Object result;
            try {
                ImageCutActivity.progressDialogOf(this.activity).dismiss();
                LocalImage localImage;
                if (resource != null) {
                    localImage = resource.getData();
                } else {
                    localImage = null;
                }
                // Null data under any non-loading status throws here and ends in the toast.
                if (localImage == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                // From-edit opens the edit screen and otherwise the new-entry screen; unlike the
                // preview observer, neither branch finishes this activity.
                if (ImageCutActivity.isFromEdit(this.activity)) {
                    EditFlagActivity.Companion.start(this.activity, localImage.getUrl(), localImage.getPath());
                } else {
                    NewFlagActivity.Companion.launch(this.activity, localImage.getUrl(), localImage.getPath());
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
