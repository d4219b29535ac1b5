package app.preview.edit;

import app.media.logging.PassportUtils;
import com.iqiyi.flag.media.preview.VideoPreviewActivity;
import com.iqiyi.jvideoedit.data.VideoEditModel;

public final class PreviewReadyListener implements VideoCutDialog.CutActionListener {
    public final VideoPreviewActivity activity;

    public PreviewReadyListener(VideoPreviewActivity $receiver) {
        this.activity = $receiver;
    }

    /**
     * Runs only in mode 0. finish is disabled before the edit model is checked, so it stays
     * disabled even when there is no model.
     */
    @Override
    public void onPreviewLoaded() {
        if (VideoPreviewActivity.getMode(this.activity) == 0) {
            VideoPreviewActivity.prepareEdit(this.activity);
            VideoPreviewActivity.getPreviewViewModel(this.activity).finishEnabled.a(Boolean.valueOf(false));
            VideoEditModel videoEditModel = VideoPreviewActivity.getEditModel(this.activity);
            if (videoEditModel != null) {
                VideoPreviewActivity.getEditor(this.activity).reset();
                // The range is set to (0, -1) before the model's start and stop times, cast to
                // int, are applied.
                VideoPreviewActivity.getEditor(this.activity).setRange(0, -1);
                VideoPreviewActivity.getEditor(this.activity).setRange((int) videoEditModel.getStartTime(), (int) videoEditModel.getStopTime());
                PassportUtils.refreshSeekBar$default(VideoPreviewActivity.getEditor(this.activity), false, 1, null);
                VideoPreviewActivity.setPlayPosition(this.activity, 0);
                VideoPreviewActivity.setMode(this.activity, 0);
            }
        }
    }
}
