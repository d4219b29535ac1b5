/*
 * Click handler that tells the user why a video cannot be picked, showing a toast whose message
 * depends on the video's duration.
 */
package app.gallery.preview;

import android.content.Context;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import app.passport.helper.PassportUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DurationWarningClickListener implements View.OnClickListener {

    public final VideoEditModel model;

    public final LocalMediaFragment fragment;

    public DurationWarningClickListener(VideoEditModel model, LocalMediaFragment fragment, View view, int position) {
        this.model = model;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only durations below 3000 get the too-short message. Every other value, such as 300001,
        // gets the too-long message, because bindVideoItem attaches this listener only to videos
        // outside the selectable range.
        if (this.model.getDuration() < 3000) {
            Context context = this.fragment.getContext();
            // When getContext() returns null, as for a detached fragment, no toast is shown.
            if (context != null) {
                String message = this.fragment.getString(R.string.local_select_video_too_short);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.local_select_video_too_short)");
                PassportUtilsKt.showToast(context, message, null);
                return;
            }
            return;
        }
        Context context = this.fragment.getContext();
        if (context != null) {
            String message = this.fragment.getString(R.string.local_select_video_too_long);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.local_select_video_too_long)");
            PassportUtilsKt.showToast(context, message, null);
        }
    }
}
