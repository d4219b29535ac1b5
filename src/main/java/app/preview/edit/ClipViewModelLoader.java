/*
 * No-argument function that gets the PreviewViewModel controller from the activity's
 * VideoPreviewViewModel. The activity's view model must be a VideoPreviewViewModel, or the cast
 * throws.
 */
package app.preview.edit;

import com.iqiyi.flag.media.preview.VideoPreviewActivity;
import com.iqiyi.flag.media.preview.VideoPreviewViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClipViewModelLoader extends Lambda<PreviewViewModel> implements Function0<PreviewViewModel> {
    public final VideoPreviewActivity activity;

    public ClipViewModelLoader(VideoPreviewActivity videoPreviewActivity) {
        super(0);
        this.activity = videoPreviewActivity;
    }

    @Override
    public PreviewViewModel invoke() {
        return (PreviewViewModel) ((VideoPreviewViewModel) this.activity.getViewModel()).getController(PreviewViewModel.class);
    }
}
