/*
 * Drives a VideoPreviewActivity from cut-bar events. A touch-down pauses the editor player, and
 * both cancel and confirm turn crop mode off. onPreviewLoaded prepares editing and applies the
 * edit model's clip range to the player.
 */
package app.preview.edit;

import app.editor.EditorPlayerController;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

public final class PreviewReadyListener implements VideoCutDialog.CutActionListener {
    public final VideoPreviewActivity activity;

    public PreviewReadyListener(VideoPreviewActivity $receiver) {
        this.activity = $receiver;
    }

    public void onPreviewLoaded() {
        // Nothing is done outside mode 0; the finish button is disabled even when there is no edit
        // model.
        if (VideoPreviewActivity.getMode(this.activity) == 0) {
            VideoPreviewActivity.prepareEdit(this.activity);
            VideoPreviewActivity.getPreviewViewModel(this.activity).finishEnabled.setValue(Boolean.valueOf(false));
            VideoEditModel videoEditModel = VideoPreviewActivity.getEditModel(this.activity);
            if (videoEditModel != null) {
                EditorPlayerController editor = VideoPreviewActivity.getEditorPlayer(this.activity);
                editor.stop();
                editor.setOutputClipTimeSpan(0, -1);
                // The start and stop times are narrowed from long to int before being passed to
                // the player.
                editor.setOutputClipTimeSpan((int) videoEditModel.getStartTime(), (int) videoEditModel.getStopTime());
                // Progress and play position are both reset to 0 after the span is applied.
                VideoPreviewActivity.updateProgress(this.activity, 0);
                VideoPreviewActivity.setPlayPosition(this.activity, 0);
                VideoPreviewActivity.setMode(this.activity, 0);
            }
        }
    }

    /** Closing the cut bar, by cancel or confirm, returns the screen to preview mode. */
    @Override
    public void onVideoCutCancel() {
        VideoPreviewActivity.setCropMode(this.activity, false);
    }

    @Override
    public void onVideoCutConfirm() {
        VideoPreviewActivity.setCropMode(this.activity, false);
    }

    /** The new range reaches the screen through PreviewViewModel.selectionRange. */
    @Override
    public void onVideoChanged(int startMs, int endMs) {
    }

    @Override
    public void onActionDown() {
        VideoPreviewActivity.getEditorPlayer(this.activity).pause();
    }
}
