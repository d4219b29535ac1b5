/*
 * Reads the controller's player position, passes it to the activity held by the listener, and then
 * posts itself again on the controller's Handler after the controller's delay.
 */
package e.k.m.edit;

import com.iqiyi.flag.media.preview.VideoPreviewActivity;

import app.preview.edit.PreviewPlayerCallback;
import app.editor.PlayerControl;

/**
 * Reports the current playback position to the preview screen and reschedules itself.
 */
public final class PreviewTask implements Runnable {

    public final PreviewController session;

    @Override
    public void run() {
        try {
            PlayerControl config = this.session.config;
            if (config != null) {
                int position = config.getPosition();
                PreviewCallback listener = this.session.listener;
                if (listener != null) {
                    // The cast assumes the listener is a PreviewPlayerCallback; any other
                    // implementation throws ClassCastException, the empty catch swallows it, and
                    // the repost below is skipped, so the loop ends.
                    PreviewPlayerCallback callback = (PreviewPlayerCallback) listener;
                    VideoPreviewActivity.updateProgress(callback.activity, position);
                }
            }
            // The repost also happens when the player or listener is null, so only an exception
            // stops the polling.
            this.session.handler.postDelayed(this, (long) this.session.delay);
        } catch (Exception e) {}
    }

    public PreviewTask(PreviewController session) {
        this.session = session;
    }
}
