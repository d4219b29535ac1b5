/*
 * Applies a start and stop pair from live data to the preview activity. In range mode 0 it only
 * stores the two bounds on the activity. In any other mode it writes them to the edit model, seeks
 * the player and limits output to that span.
 */
package app.preview.edit;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.media.preview.VideoPreviewActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import kotlin.Pair;

public final class PreviewRangeObserver<T> implements Observer<T> {
    @Override
    public void onChanged(Object it) {
        // Both pair elements must be Numbers; intValue truncates, so 1500.7 becomes 1500.
        Pair range = (Pair) it;
        // A null pair is ignored, leaving the current range as it is.
        if (range != null) {
            if (VideoPreviewActivity.getRangeMode(activity) == 0) {
                VideoPreviewActivity.setRangeStart(activity, ((Number) range.getFirst()).intValue());
                VideoPreviewActivity.setRangeStop(activity, ((Number) range.getSecond()).intValue());
            } else {
                VideoEditModel model = VideoPreviewActivity.getEditModel(activity);
                if (model != null) {
                    model.setStartTime(((Number) range.getFirst()).intValue());
                    model.setStopTime(((Number) range.getSecond()).intValue());
                    // The player seeks to the start before the clip span is set. Nothing changes when
                    // there is no edit model.
                    VideoPreviewActivity.getPlayerControl(activity).seekTo(((Number) range.getFirst()).intValue());
                    // The clip span uses the same first and second values that were just written
                    // to the model's start and stop times.
                    VideoPreviewActivity.getPlayerControl(activity).setOutputClipTimeSpan(((Number) range.getFirst()).intValue(), ((Number) range.getSecond()).intValue());
                }
            }
        }

    }

    public PreviewRangeObserver(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    public final VideoPreviewActivity activity;
}
