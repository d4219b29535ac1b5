package app.profile.actions;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.profile.ProfilePhotoShowActivity;

import a.a.b.Observer;

import app.passport.helper.PassportUtilsKt;

import g.Pair;
import g.g.b.Intrinsics;

public final class UploadResultObserver<T> implements Observer<Resource<? extends Pair<? extends String, ? extends String>>> {
    public final ProfilePhotoShowActivity activity;

    @Override
    public final void onChanged(Resource<? extends Pair<? extends String, ? extends String>> resource) {
        String str = null;
        // LOADING only shows the dialog; every other state, including a null resource, dismisses
        // it first.
        if ((resource != null ? resource.getStatus() : null) == Status.LOADING) {
            ProfilePhotoShowActivity.getProgressDialog3(this.activity).show();
            return;
        }
        ProfilePhotoShowActivity.getProgressDialog3(this.activity).dismiss();
        // Anything other than SUCCESS, null included, ends in the generic failure toast and leaves
        // the screen open.
        if ((resource != null ? resource.getStatus() : null) == Status.SUCCESS) {
            Activity resultActivity = this.activity;
            Intent intent = new Intent();
            Pair pair = (Pair) resource.getData();
            // The pair's first element goes out as the image url, its second as the file id;
            // either may be null.
            intent.putExtra("extra_image_url", pair != null ? (String) pair.a : null);
            pair = (Pair) resource.getData();
            if (pair != null) {
                str = (String) pair.b;
            }
            intent.putExtra("extra_image_file_id", str);
            // -1 is RESULT_OK, so the caller receives both extras.
            resultActivity.setResult(-1, intent);
            this.activity.finish();
        } else {
            a.b.j.a.l_2 baseActivity = this.activity;
            String string = baseActivity.getResources().getString(R.string.j_common_operation_fail);
            Intrinsics.a(string, "resources.getString(R.st\u2026.j_common_operation_fail)");
            PassportUtilsKt.showToastDefault$default(baseActivity, string, null, 2);
        }
    }

    public UploadResultObserver(ProfilePhotoShowActivity profilePhotoShowActivity) {
        this.activity = profilePhotoShowActivity;
    }
}
