/*
 * When invoked, fetches the FileUploadViewModel controller from the activity's view model, which
 * must be a ProfilePhotoShowViewModel or the cast throws.
 */
package app.profile.actions;

import com.iqiyi.flag.profile.ProfilePhotoShowActivity;
import com.iqiyi.flag.profile.usercenter.ProfilePhotoShowViewModel;

import app.profile.viewmodel.FileUploadViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PhotoShowViewModelLazy extends Lambda implements Function0 {
    public final ProfilePhotoShowActivity activity;

    @Override
    public Object invoke() {
        // Nothing is looked up until invoke runs, and each call repeats the lookup.
        return (FileUploadViewModel) ((ProfilePhotoShowViewModel) activity.getViewModel()).getController(FileUploadViewModel.class);
    }

    public PhotoShowViewModelLazy(ProfilePhotoShowActivity activity) {
        super(0);
        this.activity = activity;
    }
}
