/*
 * Drives ProfilePhotoShowActivity from upload-state emissions. LOADING shows the progress dialog,
 * and any other state dismisses it. SUCCESS returns the uploaded image URL and file id to the
 * caller and finishes; everything else, null included, shows a generic failure toast.
 */
package app.profile.actions;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.profile.ProfilePhotoShowActivity;

import android.arch.lifecycle.Observer;

import app.passport.helper.PassportUtilsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class UploadResultObserver<T> implements Observer<Resource<Pair<String, String>>> {
    public final ProfilePhotoShowActivity activity;

    @Override
    public final void onChanged(Resource<Pair<String, String>> resource) {
        String str = null;
        // A LOADING state returns early, so the dialog stays up until a later emission.
        if ((resource != null ? resource.getStatus() : null) == Status.LOADING) {
            this.activity.getProgressDialog().show();
            return;
        }
        // The dialog is dismissed before the status check, so neither success nor failure leaves
        // it showing.
        this.activity.getProgressDialog().dismiss();
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            Activity resultActivity = this.activity;
            Intent intent = new Intent();
            // The pair's first value becomes extra_image_url and its second becomes
            // extra_image_file_id; with no data, both extras are null.
            Pair pair = (Pair) resource.getData();
            intent.putExtra("extra_image_url", pair != null ? (String) pair.getFirst() : null);
            pair = (Pair) resource.getData();
            if (pair != null) {
                str = (String) pair.getSecond();
            }
            intent.putExtra("extra_image_file_id", str);
            // -1 is Activity.RESULT_OK, set before finish so the calling screen receives it.
            resultActivity.setResult(-1, intent);
            this.activity.finish();
        } else {
            Activity baseActivity = this.activity;
            String string = baseActivity.getResources().getString(R.string.j_common_operation_fail);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026.j_common_operation_fail)");
            PassportUtilsKt.showToast(baseActivity, string, null);
        }
    }

    public UploadResultObserver(ProfilePhotoShowActivity profilePhotoShowActivity) {
        this.activity = profilePhotoShowActivity;
    }
}
