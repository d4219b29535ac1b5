/*
 * Listens to the preview editor's player for the media-preview screen and reacts only to player
 * state changes; the progress, progress-type and error callbacks are left empty.
 */
package app.goal.publish;

import android.arch.lifecycle.Lifecycle;

import com.iqiyi.flag.publish.MediaPreviewActivity;

import app.editor.EditorListener;
import app.editor.PlayerState;
import app.editor.ProgressState;
import app.editor.ProgressType;

import org.jetbrains.annotations.NotNull;

public final class MediaPlayerListener implements EditorListener {
    public final MediaPreviewActivity activity;

    public MediaPlayerListener(MediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(@NotNull ProgressState state, int progress) {
    }

    @Override
    public void onPreviewerState(@NotNull PlayerState state) {
        // Lifecycle states are ordered, so a compareTo result below STARTED covers DESTROYED,
        // INITIALIZED and CREATED; playback that begins in any of these is paused.
        if (state == PlayerState.Playing) {
            Lifecycle lifecycle = activity.getLifecycle();
            // keep the player paused while the activity is not started
            if (lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) < 0) {
                MediaPreviewActivity.getPlayerController(activity).pause();
            }
        }
    }

    @Override
    public void onProgressType(@NotNull ProgressType progressType) {
    }

    @Override
    public void onError(int errorCode, @NotNull String message) {
    }
}
