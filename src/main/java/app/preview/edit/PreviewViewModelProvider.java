/*
 * A no-argument function that fetches the PreviewItem held as a controller by the image preview
 * activity's view model. Both casts throw ClassCastException if the view model or the controller
 * has a different type.
 */
package app.preview.edit;

import com.iqiyi.flag.media.preview.ImagePreviewActivity;
import com.iqiyi.flag.media.preview.ImagePreviewViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreviewViewModelProvider extends Lambda<PreviewItem> implements Function0<PreviewItem> {

    @Override
    public PreviewItem invoke() {
        return (PreviewItem) ((ImagePreviewViewModel) activity.getViewModel()).getController(PreviewItem.class);
    }

    public PreviewViewModelProvider(ImagePreviewActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final ImagePreviewActivity activity;
}
