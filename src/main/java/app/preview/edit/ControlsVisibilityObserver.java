/*
 * Sets the visibility of the reshoot, clip, music and finish buttons of a VideoPreviewActivity
 * from a posted Boolean and the activity's mode. On false, the buttons show only in mode 0; on
 * true, all four are hidden; on null, they are left as they are. The finish button is handled last
 * through the shared textView and z variables, so both branches end in a single call.
 */
package app.preview.edit;

import android.arch.lifecycle.Observer;
import android.widget.TextView;

import app.eventbus.ViewIds;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.app.view.NotNeedFocusMarqueeTextView;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows or hides the preview action buttons while editing is toggled.
 */
public final class ControlsVisibilityObserver<T> implements Observer<T> {
    public final VideoPreviewActivity activity;

    public ControlsVisibilityObserver(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        TextView textView;
        // z decides the finish button and stays false unless the false branch finds mode 0.
        boolean z = false;
        // For example, false in mode 0 shows all four buttons, while false in mode 1 hides all
        // four.
        if (Intrinsics.areEqual(bool, Boolean.valueOf(false))) {
            // Each view is looked up by its id, and the not-null checks throw if a button is
            // missing from the layout.
            TextView textView2 = (TextView) this.activity.getCachedView(ViewIds.tv_video_preview_reshoot);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_video_preview_reshoot");
            PassportUtilsKt.setVisibleOrGone(textView2, VideoPreviewActivity.getMode(this.activity) == 0);
            TextView textView3 = (TextView) this.activity.getCachedView(ViewIds.tv_video_preview_clip);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_video_preview_clip");
            PassportUtilsKt.setVisibleOrGone(textView3, VideoPreviewActivity.getMode(this.activity) == 0);
            NotNeedFocusMarqueeTextView notNeedFocusMarqueeTextView = (NotNeedFocusMarqueeTextView) this.activity.getCachedView(ViewIds.tv_video_preview_music);
            Intrinsics.checkExpressionValueIsNotNull(notNeedFocusMarqueeTextView, "tv_video_preview_music");
            PassportUtilsKt.setVisibleOrGone(notNeedFocusMarqueeTextView, VideoPreviewActivity.getMode(this.activity) == 0);
            textView = (TextView) this.activity.getCachedView(ViewIds.tv_video_preview_finish);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_video_preview_finish");
            if (VideoPreviewActivity.getMode(this.activity) == 0) {
                z = true;
            }
        } else if (Intrinsics.areEqual(bool, Boolean.valueOf(true))) {
            TextView textView4 = (TextView) this.activity.getCachedView(ViewIds.tv_video_preview_reshoot);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_video_preview_reshoot");
            PassportUtilsKt.setVisibleOrGone(textView4, false);
            TextView textView5 = (TextView) this.activity.getCachedView(ViewIds.tv_video_preview_clip);
            Intrinsics.checkExpressionValueIsNotNull(textView5, "tv_video_preview_clip");
            PassportUtilsKt.setVisibleOrGone(textView5, false);
            NotNeedFocusMarqueeTextView notNeedFocusMarqueeTextView2 = (NotNeedFocusMarqueeTextView) this.activity.getCachedView(ViewIds.tv_video_preview_music);
            Intrinsics.checkExpressionValueIsNotNull(notNeedFocusMarqueeTextView2, "tv_video_preview_music");
            PassportUtilsKt.setVisibleOrGone(notNeedFocusMarqueeTextView2, false);
            textView = (TextView) this.activity.getCachedView(ViewIds.tv_video_preview_finish);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_video_preview_finish");
        } else {
            // A null value returns before any view is touched.
            return;
        }
        PassportUtilsKt.setVisibleOrGone(textView, z);
    }
}
