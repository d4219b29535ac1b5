/*
 * A zero-argument action that, each time it is invoked, deletes the media currently shown in the
 * preview activity and returns Unit.
 */
package app.goal.publish;

import com.iqiyi.flag.publish.MediaPreviewActivity;

public final class MediaPreviewInitAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MediaPreviewActivity activity;

    public MediaPreviewInitAction(MediaPreviewActivity mediaPreviewActivity) {
        super(0);
        this.activity = mediaPreviewActivity;
    }

    @Override
    public Object invoke() {
        this.activity.deleteCurrentMedia();
        return kotlin.Unit.INSTANCE;
    }
}
