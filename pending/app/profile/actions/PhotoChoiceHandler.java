package app.profile.actions;

import com.iqiyi.flag.profile.ProfilePhotoShowActivity;

import g.Unit;
import g.g.a.Function1;
import g.g.b.Lambda;

public final class PhotoChoiceHandler extends Lambda implements Function1 {
    public final ProfilePhotoShowActivity activity;

    @Override
    public Object invoke(Object i) {
        // 0 asks for camera permission first and 1 opens the image picker; any other index does
        // nothing and still returns Unit.
        switch (((Number) i).intValue()) {
            case 0:
                ProfilePhotoShowActivity.requestCameraPermission(activity);
                break;
            case 1:
                ProfilePhotoShowActivity.startImagePicker(activity);
                break;
        }
        return Unit.a;
    }

    public PhotoChoiceHandler(ProfilePhotoShowActivity profilePhotoShowActivity) {
        super(1);
        this.activity = profilePhotoShowActivity;
    }
}
