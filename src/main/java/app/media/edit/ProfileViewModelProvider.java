/*
 * Returns the image-path controller from the profile crop activity's view model as a no-argument
 * function.
 */
package app.media.edit;

import com.iqiyi.flag.media.imagecut.ImageCutProfileActivity;
import com.iqiyi.flag.media.imagecut.ImageCutViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileViewModelProvider extends Lambda<ImagePathViewModel> implements Function0<ImagePathViewModel> {
    public final ImageCutProfileActivity activity;

    @Override
    public final ImagePathViewModel invoke() {
        // Both casts are unchecked; a view model or controller of another type fails with
        // ClassCastException when this is invoked.
        return (ImagePathViewModel) ((ImageCutViewModel) this.activity.getViewModel()).getController(ImagePathViewModel.class);
    }

    public ProfileViewModelProvider(ImageCutProfileActivity imageCutProfileActivity) {
        super(0);
        this.activity = imageCutProfileActivity;
    }
}
