/*
 * On each call, asks the activity's view model for its MediaPreviewViewState controller and
 * returns that controller.
 */
package app.goal.publish;

import com.iqiyi.flag.publish.MediaPreviewActivity;
import com.iqiyi.flag.publish.MediaPreviewViewModel;

public final class MediaPreviewViewModelProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MediaPreviewActivity activity;

    public MediaPreviewViewModelProvider(MediaPreviewActivity mediaPreviewActivity) {
        super(0);
        this.activity = mediaPreviewActivity;
    }

    @Override
    public Object invoke() {
        // getViewModel must return a MediaPreviewViewModel, otherwise this cast throws
        // ClassCastException.
        return (MediaPreviewViewState) ((MediaPreviewViewModel) this.activity.getViewModel()).getController(MediaPreviewViewState.class);
    }
}
