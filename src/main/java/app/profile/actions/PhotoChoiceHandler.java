/*
 * Maps a numeric choice to a photo source for ProfilePhotoShowActivity: 0 requests camera
 * permission and 1 opens the image picker.
 */
package app.profile.actions;

import com.iqiyi.flag.profile.ProfilePhotoShowActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PhotoChoiceHandler extends Lambda implements Function1 {
    public final ProfilePhotoShowActivity activity;

    @Override
    public Object invoke(Object i) {
        // Any other number does nothing; a non-Number argument makes the cast throw.
        switch (((Number) i).intValue()) {
            case 0:
                ProfilePhotoShowActivity.Companion.requestCameraPermission(activity);
                break;
            case 1:
                ProfilePhotoShowActivity.Companion.startImagePicker(activity);
                break;
        }
        return Unit.INSTANCE;
    }

    public PhotoChoiceHandler(ProfilePhotoShowActivity profilePhotoShowActivity) {
        super(1);
        this.activity = profilePhotoShowActivity;
    }
}
