/*
 * Returns the image-path controller from the crop activity's view model as a no-argument function.
 */
package app.media.edit;

import com.iqiyi.flag.media.imagecut.ImageCutActivity;
import com.iqiyi.flag.media.imagecut.ImageCutViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImageCutViewModelProvider extends Lambda<ImagePathViewModel> implements Function0<ImagePathViewModel> {
    public final ImageCutActivity activity;

    @Override
    public final ImagePathViewModel invoke() {
        // Both the view model and the returned controller are cast, so a view model or controller
        // of another type fails with ClassCastException.
        return (ImagePathViewModel) ((ImageCutViewModel) this.activity.getViewModel()).getController(ImagePathViewModel.class);
    }

    public ImageCutViewModelProvider(ImageCutActivity imageCutActivity) {
        super(0);
        this.activity = imageCutActivity;
    }
}
